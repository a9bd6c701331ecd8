/*
 * Builds and shows the app's dialogs through one enum instance. Each method configures a widget
 * Builder, calls create(true) and show(), and either returns nothing or returns the shown dialog
 * so the caller keeps a handle. Two confirm variants close themselves with a CountDownTimer. The
 * progress and overall variants return two-element Object arrays whose order callers rely on: the
 * progress bar or Window at index 0 and the dialog at index 1.
 */
package joinclub.com.youai.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import joinclub.com.youai.R;
import joinclub.com.youai.widget.ConfirmDialog;
import joinclub.com.youai.widget.ConfirmDialog2;
import joinclub.com.youai.widget.ConfirmDialog3;
import joinclub.com.youai.widget.InputDialog;
import joinclub.com.youai.widget.ItemSelectDialog;
import joinclub.com.youai.widget.NewVersionDialog;
import joinclub.com.youai.widget.NewVersionDialog2;
import joinclub.com.youai.widget.ProgressViewDialog;
import joinclub.com.youai.widget.YouaiNameInputDialog;
import joinclub.com.youai.widget.YouaiNameInputDialog2;

/**
 * Dialog工具类
 */
public enum DialogUtils {
    INSTANCE;

    /**
     * 显示多项选择的（支持2项）dialog
     */
    public void showItemSelectDialog(Context c, String firstItem, String secondItem,
                                     View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {

        ItemSelectDialog.Builder builder = new ItemSelectDialog.Builder(c);
        builder.setFirstItem(firstItem, onClickListener1);
        builder.setSecondItem(secondItem, onClickListener2);
        // Nothing is returned, so the caller has no handle to this dialog.
        builder.create(true).show();

    }

    /**
     * 显示带输入框的dialog
     */
    public void showInputDialog(Context c, String title, String btnleft, String btnrignt
            , InputDialog.MyClick onClickListener1, DialogInterface.OnClickListener onClickListener2) {

        InputDialog.Builder builder = new InputDialog.Builder(c);
        builder.setTitle(title);
        // Input is capped at 11 characters, as in both name-input dialogs below.
        builder.setMaxLength(11);
        // The left label is paired with the positive listener and the right label with the
        // negative one.
        builder.setPositiveButton(btnleft, onClickListener1);
        builder.setNegativeButton(btnrignt, onClickListener2);
        builder.create(true).show();

    }

    /**
     * 显示带输入框的dialog
     */
    public YouaiNameInputDialog showYouaiNameInputDialog(Context c, String title, String hintTxt, String btnleft, String btnrignt
            , YouaiNameInputDialog.InputPositiveClick onClickListener1, YouaiNameInputDialog.InputNegativeClick onClickListener2) {

        YouaiNameInputDialog.Builder builder = new YouaiNameInputDialog.Builder(c);
        builder.setTitle(title);
        builder.setHintTxt(hintTxt);
        builder.setMaxLength(11);
        builder.setPositiveButton(btnleft, onClickListener1);
        builder.setNegativeButton(btnrignt, onClickListener2);
        // The dialog is returned after show() so the caller keeps a handle to it.
        YouaiNameInputDialog youaiNameInputDialog = builder.create(true);
        youaiNameInputDialog.show();

        return youaiNameInputDialog;
    }

    /**
     * 显示带输入框的dialog
     */
    public YouaiNameInputDialog2 showYouaiNameInputDialog2(Context c, String title, String hintTxt, String btnleft, String btnrignt
            , YouaiNameInputDialog2.YouaiNameInputDialog2TextChangedListener textChangedListener, YouaiNameInputDialog2.InputNegativeClick onClickListener) {

        YouaiNameInputDialog2.Builder builder = new YouaiNameInputDialog2.Builder(c);
        builder.setTitle(title);
        builder.setHintTxt(hintTxt);
        builder.setMaxLength(11);
        // Here the left label is paired with a text-changed listener instead of a positive click
        // listener.
        builder.setTextChanged(btnleft, textChangedListener);
        builder.setNegativeButton(btnrignt, onClickListener);
        YouaiNameInputDialog2 youaiNameInputDialog = builder.create(true);
        youaiNameInputDialog.show();

        return youaiNameInputDialog;
    }

    /**
     * 显示提示接口
     */
    public void showConfirmDialog(Context c, String message, String btn,
                                  boolean cancel, DialogInterface.OnClickListener onClickListener) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(c);
        builder.setTitle(message);
        // cancel decides whether a touch outside the dialog closes it.
        builder.setCanceledOnTouchOutside(cancel);
        builder.setPositiveButton(btn, onClickListener);
        final ConfirmDialog dialog = builder.create(true);
        dialog.show();

        //参数1：毫秒数,参数2：毫秒数
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
    }

    /**
     * 显示提示接口
     */
    public void showConfirmDialog3(Context c, String message, boolean cancel) {
        ConfirmDialog3.Builder builder = new ConfirmDialog3.Builder(c);
        builder.setTitle(message);
        builder.setCanceledOnTouchOutside(cancel);
        final ConfirmDialog3 dialog = builder.create(true);
        dialog.show();

        //参数1：毫秒数,参数2：毫秒数
        CountDownTimer timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
    }

    /**
     * 显示提示接口
     */
    public void showConfirmDialog2(Context c, String message, String btnleft, String btnrignt,
                                   DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(c);
        builder.setTitle(message);
        builder.setPositiveButton(btnleft, onClickListener1);
        builder.setNegativeButton(btnrignt, onClickListener2);
        builder.create(true).show();
    }

    /**
     * 获取新版本dialog
     */
    public NewVersionDialog showNewVersionDialog(Context c, String message, String update, String btn,
                                                 boolean cancel, DialogInterface.OnClickListener onClickListener) {
        NewVersionDialog.Builder builder = new NewVersionDialog.Builder(c);
        builder.setTitle(message);
        builder.setUpdate(update);
        builder.setCanceledOnTouchOutside(cancel);
        builder.setPositiveButton(btn, onClickListener);
        // The shown dialog is returned so the caller keeps a handle to it.
        NewVersionDialog dialog = builder.create(true);
        dialog.show();
        return dialog;
    }

    /**
     * 获取新版本dialog2
     */
    public NewVersionDialog2 showNewVersionDialog2(Context c, String message, String update, String btnleft, String btnrignt,
                                                   boolean cancel, DialogInterface.OnClickListener onClickListener1,
                                                   DialogInterface.OnClickListener onClickListener2) {
        NewVersionDialog2.Builder builder = new NewVersionDialog2.Builder(c);
        builder.setTitle(message);
        builder.setUpdate(update);
        builder.setCanceledOnTouchOutside(cancel);
        builder.setPositiveButton(btnleft, onClickListener1);
        builder.setNegativeButton(btnrignt, onClickListener2);
        NewVersionDialog2 dialog = builder.create(true);
        dialog.show();
        return dialog;
    }

    /**
     * 获取包含进度的视图
     */
    public Object[] showProgressViewDialog(Context c, boolean cancel) {
        // The index order is fixed: BusinessUtils.updateAPKAndInstall casts index 0 to
        // NumberProgressBar and index 1 to Dialog.
        Object[] views = new Object[2];

        ProgressViewDialog.Builder builder = new ProgressViewDialog.Builder(c);
        builder.setCanceledOnTouchOutside(cancel);

        ProgressViewDialog dialog = builder.create(true);
        dialog.show();

        views[0] = builder.getProgress();
        views[1] = dialog;

        return views;
    }

    /**
     * 显示全局的确认对话框，返回窗口和对话框
     */
    public Object[] showOverallConfirmDialog(Context c, int layoutId) {
        Object[] views = new Object[2];

        // Uses the app's my_Dialog style directly instead of one of the widget builders.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c, R.style.my_Dialog);
        final AlertDialog ad = alertDialog.create();
        // The window type must be set before show(). TYPE_SYSTEM_ALERT lets the dialog appear over
        // other apps and needs the SYSTEM_ALERT_WINDOW permission.
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // A touch outside does not close it, so the caller must close it through the returned
        // AlertDialog.
        ad.setCanceledOnTouchOutside(false);
        ad.show();

        Window window = ad.getWindow();
        // The layout is set after show() and replaces the AlertDialog's default content; callers
        // find its views through the returned Window.
        window.setContentView(layoutId);

        // The Window goes at index 0 and the dialog at index 1.
        views[0] = window;
        views[1] = ad;

        return views;
    }

    /**
     * 显示全局的进度对话框，返回窗口和对话框
     */
    public Object[] showOverallProgressViewDialog(Context c, int layoutId) {
        // Same steps as showOverallConfirmDialog; only the layout id the caller passes differs.
        Object[] views = new Object[2];

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c, R.style.my_Dialog);
        final AlertDialog ad = alertDialog.create();
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        ad.setCanceledOnTouchOutside(false);
        ad.show();

        Window window = ad.getWindow();
        window.setContentView(layoutId);

        views[0] = window;
        views[1] = ad;

        return views;
    }
}
