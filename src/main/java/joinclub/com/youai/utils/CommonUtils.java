/*
 * Factory for the loading dialog. Each call builds a new LoadingDialog with the given context and
 * message; nothing is cached.
 */
package joinclub.com.youai.utils;

import android.content.Context;

import joinclub.com.youai.widget.LoadingDialog;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 获取加载中对话框
     *
     * @param message 提示文字，为空时显示默认的“加载中...”
     */
    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
