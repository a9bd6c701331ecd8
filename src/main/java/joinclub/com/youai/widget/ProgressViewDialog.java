/*
 * Builds a styled dialog that holds a NumberProgressBar from the dialog_progress layout. The
 * nested Builder sets the cancel options. create inflates the layout, keeps a reference to the bar
 * so the caller can drive it through getProgress, and optionally starts the entrance animation.
 * The dialog is returned unshown.
 */
package joinclub.com.youai.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;
import joinclub.com.youai.widget.numberprogressbar.NumberProgressBar;
import joinclub.com.youai.widget.numberprogressbar.OnProgressBarListener;

/**
 * 进度条对话框
 * 
 */
@SuppressLint("NewApi")
public class ProgressViewDialog extends Dialog {

	public ProgressViewDialog(Context context) {
		super(context);
	}

	public ProgressViewDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		/**
		 * Set by create from the inflated layout, so each create call points it at the newest
		 * dialog's bar.
		 */
		private NumberProgressBar bnp;
		private View contentView;
		private boolean canceledOnTouchOutside = true;
		private AnimationSet mAnimIn;
		private AnimationSet mAnimOut;
		private MyProgress onProgressBarListener;

		public Builder(Context context) {
			this.context = context;
			init();
		}

		public View getContentView() {
			return contentView;
		}

		/**
		 * Returns null until create has run, so call create first and then update the progress
		 * through this bar.
		 */
		public NumberProgressBar getProgress() {
			return this.bnp;
		}

		private void init() {
			mAnimIn = AnimationLoader.getInAnimation(context);
			mAnimOut = AnimationLoader.getOutAnimation(context);
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 点击屏幕以外的区域是否关闭
		 * 
		 * @param cancel
		 * @return
		 */
		public Builder setCanceledOnTouchOutside(boolean cancel) {
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/** 进度条的实现 **/
		public Builder setProgressBar(MyProgress listener) {
			this.onProgressBarListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public ProgressViewDialog create(boolean tuisong) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ProgressViewDialog dialog = new ProgressViewDialog(context,
					R.style.my_Dialog);
			// Cancelling by an outside touch follows the Builder flag, which defaults to true,
			// while cancelling with the back button is always enabled.
			dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
			dialog.setCancelable(true);
			View layout = inflater.inflate(R.layout.dialog_progress, null);// 自定义布局应该在这里添加，要在dialog.show();的前面
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// 初始化进度条
			bnp = (NumberProgressBar) layout.findViewById(R.id.numberbar1);
			bnp.setOnProgressBarListener(new OnProgressBarListener() {
				@Override
				public void onProgressChange(int current, int max) {
					// 进度条变化得时候调用
				}
			});
			dialog.setContentView(layout);
			// The entrance animation loaded in init plays only when tuisong is true.
			if (tuisong) {
				layout.startAnimation(mAnimIn);
			}
			return dialog;
		}
	}

	/**
	 * Callback type accepted by setProgressBar; it takes the dialog, a which value and a flag
	 * string.
	 */
	public interface MyProgress {
		public void onClick(DialogInterface dialog, int which, String flag);
	}
}
