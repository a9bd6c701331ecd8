/*
 * Dialog with a title, a text field and confirm and cancel buttons, put together through the
 * nested Builder. create takes its view from the static inflateLayout, which fills in the title,
 * hint, length limit and button labels. It then wires the buttons: confirm hands the field's
 * current text to a MyClick callback, and cancel uses a standard dialog click listener. The
 * entrance animation is optional.
 */
package joinclub.com.youai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import joinclub.com.youai.R;
import joinclub.com.youai.utils.AnimationLoader;

/**
 * 带输入框的对话框
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String title;
        /**
         * Zero by default, which means no length limit.
         */
        private int maxLength;
        private String positiveButtonText;
        /**
         * Takes a MyClick instead of the usual listener, so the callback also gets the typed text.
         */
        private MyClick positiveButtonClickListener;
        private String negativeButtonText;
        private OnClickListener negativeButtonClickListener;
        private AnimationSet mAnimIn;

        public Builder(Context context) {
            this.context = context;
            mAnimIn = AnimationLoader.getInAnimation(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 输入框最多可输入的字数 */
        public Builder setMaxLength(int maxLength) {
            // Only values above zero take effect; zero or a negative value leaves input unlimited.
            this.maxLength = maxLength;
            return this;
        }

        /**
         * The label is applied by inflateLayout; the listener is wired in create.
         */
        public Builder setPositiveButton(String positiveButtonText, MyClick listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The listener receives the dialog and BUTTON_NEGATIVE; it gets no text.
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
        public InputDialog create(boolean tuisong) {
            // The back key cancels, and no outside-touch setting is applied here.
            final InputDialog dialog = new InputDialog(context, R.style.my_Dialog);
            dialog.setCancelable(true);
            // The hint passed is null, so setHint clears any hint the layout defines.
            View layout = inflateLayout(context, title, null, maxLength, positiveButtonText, negativeButtonText);
            // Looked up once and captured as final so the click handler reads the field when it
            // runs.
            final EditText inputEdit = (EditText) layout.findViewById(R.id.inputEdit);
            // 确定按钮：把输入的文字交给回调
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read at the moment of the press, so it is what the user
                        // typed; empty input gives an empty string, not null.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE,
                                inputEdit.getText().toString());
                    }
                });
            }
            // 取消按钮
            if (negativeButtonClickListener != null) {
                // Without a listener the cancel button does nothing, and nothing here dismisses
                // the dialog.
                layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // Inflated without a parent, so this call attaches the layout to the dialog.
            dialog.setContentView(layout);
            // The animation is set before show and starts on its first drawn frame.
            if (tuisong) {
                layout.startAnimation(mAnimIn);
            }
            // Returned unshown, so the caller must call show.
            return dialog;
        }
    }

    /**
     * 输入框对话框共用的布局：填好标题、提示、字数限制和按钮文字
     */
    static View inflateLayout(Context context, String title, String hintTxt, int maxLength,
                              String positiveButtonText, String negativeButtonText) {
        // Package-visible and static, so other dialogs in this package can share the layout; each
        // call inflates a new view.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        if (title != null) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        }
        EditText inputEdit = (EditText) layout.findViewById(R.id.inputEdit);
        // A null hint clears any hint from the layout.
        inputEdit.setHint(hintTxt);
        if (maxLength > 0) {
            // LengthFilter caps typed and pasted text at maxLength characters, e.g. 10 allows at
            // most 10; replacing the array drops any filters set in the layout.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // A null label keeps the button text from the layout, for both buttons.
        if (positiveButtonText != null) {
            ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
        }
        if (negativeButtonText != null) {
            ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
        }
        return layout;
    }

    /** 确定按钮回调，带输入的文字 */
    public interface MyClick {
        /**
         * which is BUTTON_POSITIVE when called from create, and inputTxt is the field's text at
         * the time of the press.
         */
        void onClick(DialogInterface dialog, int which, String inputTxt);
    }
}
