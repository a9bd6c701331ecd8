/*
 * Dialog with a message and one confirm button, put together through the nested Builder. The
 * setters only record text, a listener and the outside-touch flag. create inflates the layout,
 * applies whatever was set, wires the button to the listener and can play an entrance animation on
 * the content. Each create call makes a new dialog.
 */
package joinclub.com.youai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

/**
 * 提示信息框(一个确定按钮)
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String message;
        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;
        /**
         * Defaults to true, so a touch outside closes the dialog unless this is turned off.
         */
        private boolean canceledOnTouchOutside = true;
        /**
         * Loaded once per builder and shared by every dialog it creates.
         */
        private AnimationSet mAnimIn;

        public Builder(Context context) {
            this.context = context;
            mAnimIn = AnimationLoader.getInAnimation(context);
        }

        /**
         * Sets the text of the message view.
         */
        public Builder setTitle(String message) {
            this.message = message;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 创建对话框
         *
         * @param tuisong 是否显示动画
         */
        public ConfirmDialog create(boolean tuisong) {
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.my_Dialog);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(true);
            // Inflated without a parent, because setContentView below attaches it to the dialog.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            // Without button text, the button keeps the text from the layout.
            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
            }
            // Without a listener the button has no click handler, and nothing in create dismisses
            // the dialog on a click, so a listener has to do that itself.
            if (positiveButtonClickListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog and BUTTON_POSITIVE in the usual
                        // DialogInterface.OnClickListener form.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            dialog.setContentView(layout);
            // The animation is set before the dialog is shown and starts on its first drawn frame,
            // i.e. once the caller calls show.
            if (tuisong) {
                layout.startAnimation(mAnimIn);
            }
            // Returned unshown, so the caller must call show.
            return dialog;
        }
    }
}
