/*
 * Builds a styled one-message dialog from the dialog_confirm3 layout. Options are set on the
 * nested Builder and read only when create runs. create inflates the layout, copies in the message
 * and, if asked, starts the entrance animation that the Builder loaded when it was constructed.
 * The dialog comes back unshown, so the caller still has to call show.
 */
package joinclub.com.youai.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

@SuppressLint("NewApi")
public class ConfirmDialog3 extends Dialog {

	public ConfirmDialog3(Context context) {
		super(context);
	}

	public ConfirmDialog3(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private String positiveButtonText;
		private String message;
		private View contentView;
		/**
		 * Defaults to true, so a touch outside the dialog closes it unless
		 * setCanceledOnTouchOutside(false) is called before create.
		 */
		private boolean canceledOnTouchOutside=true;
		private View layout;
		private AnimationSet mAnimIn;
		private AnimationSet mAnimOut;

		public Builder(Context context) {
			this.context = context;
			init();
		}

		public Builder setTitle(String message) {
			this.message = message;
			return this;
		}

        /**
         * Runs once from the constructor, so every dialog this Builder creates reuses the same
         * animation objects.
         */
        private void init(){
        	mAnimIn = AnimationLoader.getInAnimation(context);
    		mAnimOut = AnimationLoader.getOutAnimation(context);
        }
        
        public View getContentView(){
        	return contentView;
        }
        
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		
		public Builder setCanceledOnTouchOutside(boolean cancel){
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public ConfirmDialog3 create(boolean tuisong) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmDialog3 dialog = new ConfirmDialog3(context, R.style.my_Dialog);
			dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
			dialog.setCancelable(true);
			// Kept in a field, so each create call replaces the view from the previous one.
			layout = inflater.inflate(R.layout.dialog_confirm3, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// set the message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			dialog.setContentView(layout);
			// The entrance animation plays only when tuisong is true; otherwise the layout appears
			// without animation.
			if(tuisong){
				layout.startAnimation(mAnimIn);
			}
			return dialog;
		}
	}
}
