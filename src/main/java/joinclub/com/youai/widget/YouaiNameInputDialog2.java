/*
 * A cancelable nickname-input dialog built through the nested Builder. The setters only record the
 * title, hint, max length, button texts and the two callbacks, and create() turns them into views.
 * create() inflates the shared input layout and starts the confirm button unclickable. It then
 * forwards every text change of the input box to the text-changed listener, together with that
 * button, the box and the dialog, so only that listener can change the button's state. The cancel
 * button reports its click with the input box, and this code never dismisses the dialog itself.
 */
package joinclub.com.youai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

/**
 * 输入昵称的对话框：确定按钮的状态由输入内容的变化决定（交给调用者处理）
 */
public class YouaiNameInputDialog2 extends Dialog {

    /**
     * theme is the style resource handed to Dialog; create() always passes R.style.my_Dialog.
     */
    public YouaiNameInputDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and nothing is built until
     * create(); fields never set stay null or 0 and are passed on as such.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String hintTxt;
        private int maxLength;
        private String positiveButtonText;
        private YouaiNameInputDialog2TextChangedListener textChangedListener;
        private String negativeButtonText;
        private InputNegativeClick negativeButtonClickListener;
        /**
         * Loaded once in the constructor, so every create(true) on this Builder starts the same
         * AnimationSet instance.
         */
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

        /** 确定按钮的文字，以及输入变化时的回调 */
        public Builder setTextChanged(String positiveButtonText, YouaiNameInputDialog2TextChangedListener listener) {
            // The confirm button gets no click listener in this class; its text is stored here and
            // its behaviour comes only from the listener.
            this.positiveButtonText = positiveButtonText;
            this.textChangedListener = listener;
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
        public YouaiNameInputDialog2 create(boolean tuisong) {
            // Created first and final so the anonymous watcher and click handler below can capture
            // it and hand it to the callbacks.
            final YouaiNameInputDialog2 dialog = new YouaiNameInputDialog2(context, R.style.my_Dialog);
            dialog.setCancelable(true);
            // Title, hint, max length and both button texts go to InputDialog's layout builder;
            // the ids looked up below are read from the view it returns.
            View layout = InputDialog.inflateLayout(context, title, hintTxt, maxLength, positiveButtonText, negativeButtonText);
            final EditText inputEdit = (EditText) layout.findViewById(R.id.inputEdit);
            // 确定按钮：初始不可点击，输入变化时交给回调处理
            final TextView positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            // Nothing in this class enables the button again, so without a text-changed listener
            // it stays unclickable and dimmed.
            positiveButton.setClickable(false);
            positiveButton.setTextColor(Color.parseColor("#868686"));
            if (textChangedListener != null) {
                // Every TextWatcher call is forwarded with its own arguments unchanged, plus the
                // button, box and dialog, so the listener can set the button's state from the
                // current text.
                inputEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        textChangedListener.beforeTextChanged(s, start, count, after, positiveButton, inputEdit, dialog);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        textChangedListener.onTextChanged(s, start, before, count, positiveButton, inputEdit, dialog);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        textChangedListener.afterTextChanged(s, positiveButton, inputEdit, dialog);
                    }
                });
            }
            // 取消按钮
            if (negativeButtonClickListener != null) {
                // Without a listener the cancel button gets no handler here; with one, a click
                // reports BUTTON_NEGATIVE and the input box, and closing the dialog is left to the
                // listener.
                layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, inputEdit);
                    }
                });
            }
            dialog.setContentView(layout);
            // With tuisong false the content appears without the entrance animation.
            if (tuisong) {
                layout.startAnimation(mAnimIn);
            }
            return dialog;
        }
    }

    /** 输入内容变化的回调，附带确定按钮、输入框和对话框 */
    public interface YouaiNameInputDialog2TextChangedListener {
        /**
         * The TextWatcher arguments, followed by the confirm button, input box and dialog.
         */
        void beforeTextChanged(CharSequence s, int start, int count, int after, TextView positiveButton, EditText editText, DialogInterface dialog);

        void onTextChanged(CharSequence s, int start, int before, int count, TextView positiveButton, EditText editText, DialogInterface dialog);

        void afterTextChanged(Editable s, TextView positiveButton, EditText editText, DialogInterface dialog);
    }

    /** 取消按钮回调 */
    public interface InputNegativeClick {
        /**
         * which is always DialogInterface.BUTTON_NEGATIVE when called from create().
         */
        void onClick(DialogInterface dialog, int which, EditText editText);
    }
}
