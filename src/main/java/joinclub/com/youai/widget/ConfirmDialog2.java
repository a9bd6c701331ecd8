/*
 * Dialog with a message and confirm and cancel buttons, put together through the nested Builder.
 * The setters only record the message and each button's text and listener. create inflates the
 * layout, applies whatever was set, wires each button to its own listener and can play an entrance
 * animation on the content. Each create call makes a new dialog.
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
 * 确认信息框(确定和取消两个按钮)
 */
public class ConfirmDialog2 extends Dialog {

    public ConfirmDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String message;
        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private OnClickListener negativeButtonClickListener;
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

        /**
         * The listener receives the dialog and BUTTON_POSITIVE when the confirm button is pressed.
         */
        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The listener receives the dialog and BUTTON_NEGATIVE when the cancel button is pressed.
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建对话框
         *
         * @param tuisong 是否显示动画
         */
        public ConfirmDialog2 create(boolean tuisong) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(context, R.style.my_Dialog);
            // The back key cancels; no outside-touch setting is applied here, so that follows the
            // theme.
            dialog.setCancelable(true);
            // Inflated without a parent, because setContentView below attaches it to the dialog.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm2, null);
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            // 确定按钮
            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            // Without text, each button keeps the label from the layout.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
            }
            // Without a listener the button has no click handler, and nothing here dismisses the
            // dialog, so a listener has to dismiss it itself.
            if (positiveButtonClickListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // 取消按钮
            TextView negativeButton = (TextView) layout.findViewById(R.id.negativeButton);
            // Same rule as the confirm button: a null label keeps the layout's text.
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
            }
            // The cancel button doesn't close the dialog on its own; only a listener given here
            // can do that.
            if (negativeButtonClickListener != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            dialog.setContentView(layout);
            // The animation is set before show and starts on its first drawn frame.
            if (tuisong) {
                layout.startAnimation(mAnimIn);
            }
            // Returned unshown, so the caller must call show.
            return dialog;
        }
    }
}
