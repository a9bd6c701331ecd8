/*
 * Loading dialog whose content comes from a layout, with an optional message that replaces the
 * layout's text.
 */
package joinclub.com.youai.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import joinclub.com.youai.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.my_Dialog);
        setContentView(R.layout.dialog_loading);
        // An outside touch doesn't close it, but the back key still can, since cancelable stays at
        // its default.
        setCanceledOnTouchOutside(false);
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.loadingTxt)).setText(message);
        }
    }
}
