/*
 * Builds a styled notice dialog from the dialog_new_version layout with a message, an optional
 * extra text line and one confirm button. The nested Builder collects the text and the listener.
 * create inflates the layout, fills only the parts that were set, and hooks the button to the
 * listener with the dialog itself as the DialogInterface. The dialog is returned unshown, and the
 * flag passed to create decides whether the entrance animation plays.
 */
package joinclub.com.youai.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

/**
 * 发现新版本提示信息框
 */
@SuppressLint("NewApi")
public class NewVersionDialog extends Dialog {

	public NewVersionDialog(Context context) {
		super(context);
	}

	public NewVersionDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String positiveButtonText;
		private OnClickListener positiveButtonClickListener;
		private String message;
		private View contentView;
		/**
		 * Defaults to true and is copied onto the dialog when create runs.
		 */
		private boolean canceledOnTouchOutside = true;
		private View layout;
		private AnimationSet mAnimIn;
		private AnimationSet mAnimOut;
		private String update;

		public Builder(Context context) {
			this.context = context;
			init();
		}

		public Builder setTitle(String message) {
			this.message = message;
			return this;
		}
		/**
		 * Text for the updatedTxt line; create makes that line visible only when this value is
		 * neither null nor empty.
		 */
		public Builder setUpdate(String update) {
			this.update = update;
			return this;
		}

		private void init() {
			mAnimIn = AnimationLoader.getInAnimation(context);
			mAnimOut = AnimationLoader.getOutAnimation(context);
		}

		public View getContentView() {
			return contentView;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * Set the Confirm button resource and listener to the dialog
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			// Both values matter: a null label skips the button setup entirely, so the listener is
			// then never attached.
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public NewVersionDialog create(boolean tuisong) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final NewVersionDialog dialog = new NewVersionDialog(context, R.style.my_Dialog);
			dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
			dialog.setCancelable(true);
			layout = inflater.inflate(R.layout.dialog_new_version, null);
			
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				// The click does not dismiss the dialog. The listener receives this dialog and
				// BUTTON_POSITIVE and must close the dialog itself if that is wanted.
				if (positiveButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			}
			// set the message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			// TextUtils.isEmpty treats null and "" alike, so either keeps updatedTxt as the layout
			// declares it. The message is checked only for null, so an empty message clears the
			// text.
			if (!TextUtils.isEmpty(update)) {
				TextView updateTxt = ((TextView) layout.findViewById(R.id.updatedTxt));
				updateTxt.setVisibility(View.VISIBLE);
				updateTxt.setText(update);
			}
			dialog.setContentView(layout);

			if (tuisong) {
				layout.startAnimation(mAnimIn);
			}

			return dialog;
		}
	}
}
