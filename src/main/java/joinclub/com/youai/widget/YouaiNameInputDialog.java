package joinclub.com.youai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

/**
 * 输入昵称的对话框
 */
public class YouaiNameInputDialog extends Dialog {

    public YouaiNameInputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String hintTxt;
        private int maxLength;
        private String positiveButtonText;
        private InputPositiveClick positiveButtonClickListener;
        private String negativeButtonText;
        private InputNegativeClick negativeButtonClickListener;
        private AnimationSet mAnimIn;

        public Builder(Context context) {
            this.context = context;
            mAnimIn = AnimationLoader.getInAnimation(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 输入框的提示文字 */
        public Builder setHintTxt(String hintTxt) {
            this.hintTxt = hintTxt;
            return this;
        }

        /** 输入框最多可输入的字数 */
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, InputPositiveClick listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, InputNegativeClick listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建对话框
         *
         * @param tuisong 是否显示动画
         */
        public YouaiNameInputDialog create(boolean tuisong) {
            // The final dialog is captured by the click handlers below and handed to the
            // callbacks. Nothing here dismisses it, so a callback has to.
            final YouaiNameInputDialog dialog = new YouaiNameInputDialog(context, R.style.my_Dialog);
            dialog.setCancelable(true);
            View layout = InputDialog.inflateLayout(context, title, hintTxt, maxLength, positiveButtonText, negativeButtonText);
            final EditText inputEdit = (EditText) layout.findViewById(R.id.inputEdit);
            // 确定按钮
            TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            // Without a listener the positive button gets no handler, and tapping it leaves the
            // dialog open.
            if (positiveButtonClickListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets the EditText so it can read or check the input before
                        // deciding whether to dismiss the dialog.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, inputEdit);
                    }
                });
            }
            // 取消按钮
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, inputEdit);
                    }
                });
            }
            // The animation is set after the content view; it plays when the layout is first drawn
            // after show().
            dialog.setContentView(layout);
            if (tuisong) {
                // The same AnimationSet from the Builder is reused by every dialog this Builder
                // creates.
                layout.startAnimation(mAnimIn);
            }
            return dialog;
        }
    }

    /** 确定按钮回调 */
    public interface InputPositiveClick {
        /**
         * which is always DialogInterface.BUTTON_POSITIVE when called from this dialog.
         */
        void onClick(DialogInterface dialog, int which, EditText editText);
    }

    /** 取消按钮回调 */
    public interface InputNegativeClick {
        /**
         * which is always DialogInterface.BUTTON_NEGATIVE when called from this dialog.
         */
        void onClick(DialogInterface dialog, int which, EditText editText);
    }
}
