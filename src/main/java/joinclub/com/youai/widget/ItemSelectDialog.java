/*
 * Builds a styled dialog that offers two tappable text choices from the dialog_item_select layout.
 * Each choice is set on the nested Builder as a label and a click listener. create inflates the
 * layout, labels both items and wires each listener so that a tap closes the dialog before the
 * listener runs. The dialog is returned unshown.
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

/**
 * 两个选项的选择框样式
 */
@SuppressLint("NewApi")
public class ItemSelectDialog extends Dialog {

	public ItemSelectDialog(Context context) {
		super(context);
	}

	public ItemSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		// 第一个选项的点击事件
		private View.OnClickListener firstItemClickListener;
		// 第二个选项的点击事件
		private View.OnClickListener secondItemClickListener;

		private Context context;
		private String firstItemText;
		private View contentView;
		private String secondItemText;
		private AnimationSet mAnimIn;
		private AnimationSet mAnimOut;

		public Builder(Context context) {
			this.context = context;
			init();
		}

		public View getContentView() {
			return contentView;
		}

		private void init() {
			mAnimIn = AnimationLoader.getInAnimation(context);
			mAnimOut = AnimationLoader.getOutAnimation(context);
		}

		/**
		 * 设置contentview
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			// Only stored here and handed to the item listeners; create does not add it to the
			// dialog's layout.
			this.contentView = v;
			return this;
		}

		/**
		 * 实现第一个选项
		 * 
		 * @param firstItemText
		 * @param listener
		 * @return
		 */
		public Builder setFirstItem(String firstItemText,
				View.OnClickListener listener) {
			// A null label leaves the first item with its layout text and no click handler, even
			// if a listener is passed.
			this.firstItemText = firstItemText;
			this.firstItemClickListener = listener;
			return this;
		}

		public Builder setSecondItem(String secondItemText,
				View.OnClickListener listener) {
			this.secondItemText = secondItemText;
			this.secondItemClickListener = listener;
			return this;
		}

		/**
		 * 创建对话窗
		 * 
		 * @param dongha
		 *            是否显示动画
		 * @return
		 */
		public ItemSelectDialog create(boolean dongha) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ItemSelectDialog dialog = new ItemSelectDialog(context,
					R.style.my_Dialog);
			// Outside touches and the back button always cancel this dialog, and this Builder has
			// no setter to change that.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			View layout = inflater.inflate(R.layout.dialog_item_select, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// 设置第一个选项
			if (firstItemText != null) {
				((TextView) layout.findViewById(R.id.itemFirst))
						.setText(firstItemText);
				// The dialog is dismissed before the callback runs. The callback receives the
				// Builder's contentView rather than the tapped item, so it gets null unless
				// setContentView was called.
				if (firstItemClickListener != null) {
					((TextView) layout.findViewById(R.id.itemFirst))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									firstItemClickListener
											.onClick(contentView);
								}
							});
				}
			}
			// 设置第二个选项
			if (secondItemText != null) {
				((TextView) layout.findViewById(R.id.itemSecond))
						.setText(secondItemText);
				// Same wiring as the first item: dismiss first, then call the listener with
				// contentView.
				if (secondItemClickListener != null) {
					((TextView) layout.findViewById(R.id.itemSecond))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									secondItemClickListener
											.onClick(contentView);
								}
							});
				}
			}

			dialog.setContentView(layout);
			// The entrance animation plays only when dongha is true.
			if (dongha) {
				layout.startAnimation(mAnimIn);
			}
			return dialog;
		}
	}
}
