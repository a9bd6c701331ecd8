/*
 * Groups app-level helpers behind one enum instance: label colouring, nutrient colour checks, APK
 * download and install, the empty and error placeholder, blocking the back key on dialogs,
 * ripples, dotted version comparison and connectivity checks. The update path expects the
 * two-element array returned by DialogUtils.showProgressViewDialog. It works with forbidDialogBack
 * through the static AppConfig.isBackKeyCanUseForDialog flag, which it clears while a download
 * runs and sets again on completion or failure. showExceptionLayout returns the state it was given
 * so the caller can pass it to reClick, which wires a retry only for the two error states.
 */
package joinclub.com.youai.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.thin.downloadmanager.DownloadRequest;

import java.io.File;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.model.impl.APPModelImpl;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.infc.IAPPModel;
import joinclub.com.youai.model.infc.IDownLoadListener;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.utils.network.NetUtils;
import joinclub.com.youai.view.infc.IBaseView;
import joinclub.com.youai.widget.numberprogressbar.NumberProgressBar;

/**
 * 业务辅助类
 */
public enum BusinessUtils {
    /**
     * The enum's only constant, so every field below is state shared by all callers in the
     * process.
     */
    INSTANCE;

    /**
     * Read once, when the enum is first initialised; compareVersion reads the stored version pojo
     * from it.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    /**
     * Model instances created once with the enum: iOtherModel supplies the label colours, and
     * iappModel downloads the APK and reports the installed version.
     */
    IOtherModel iOtherModel = new OtherModelImpl();
    IAPPModel iappModel = new APPModelImpl();

    /**
     * Label colour strings, loaded on the first setColorForLabels call and reused by all later
     * calls, whatever Context those calls pass.
     */
    String[] colors;

    int colorNum = 0;

    /**
     * 设置标签的背景颜色
     */
    public void setColorForLabels(Context c, int position, GradientDrawable myGrad) {
        // The list is loaded only once, and colorNum is cached with it so that later calls only
        // index into it.
        if (colors == null) {
            colors = iOtherModel.getLabelColorList(c);
            colorNum = colors.length;
        }

        // The position wraps around the list: with 5 colours, position 7 uses colors[2]. Each
        // entry must be a string that Color.parseColor accepts.
        myGrad.setColor(Color.parseColor(colors[position % colorNum]));
    }

    /**
     * 设置元素服用表的字体颜色
     **/
    public void setNutrientElementPojoColor(NutrientElementPojo nutrientElementPojo) {

        String colorStr = nutrientElementPojo.getColor();

        //验证十六进制颜色标记的正则表达式
        String expr = "^#[0-9a-fA-F]{6}$";

        // Only a '#' followed by exactly six hex digits passes: '#1A2B3C' is kept, while '#FFF' or
        // an eight-digit value is replaced with black.
        if (!colorStr.matches(expr)) {
            nutrientElementPojo.setColor("#000000");
        }
    }

    /**
     * 判断颜色值的正确性
     */
    private boolean isColorValueRight(String colorValue) {

        if (colorValue.length() == 6 || colorValue.length() == 8)
            return true;

        return false;
    }

    /**
     * 下载新版本的APP并安装
     */
    public void updateAPKAndInstall(final Context c, String TAG, final IBaseView iBaseView, Object[] views, String updateURL) {

        //下载期间back键不能关闭对话框
        AppConfig.isBackKeyCanUseForDialog = false;

        // views must come from DialogUtils.showProgressViewDialog, which puts the progress bar at
        // index 0 and its dialog at index 1; any other order fails these casts.
        final NumberProgressBar numberProgressBar = (NumberProgressBar) views[0];
        final Dialog dialog = (Dialog) views[1];

        // The APK is saved in the app-specific external files directory, so savePath is that
        // directory plus AppConfig.ApkName. The install call later receives the same two parts
        // separately.
        File filesDir = c.getExternalFilesDir("");
        final String path = filesDir + "/";//外部存储的私有目录
        final String savePath = path + AppConfig.ApkName;

        //禁止dialog点击back键
        forbidDialogBack(dialog);

        // The back-key listener is already installed and the flag is cleared, so the progress
        // dialog stays open until one of the callbacks below closes it and sets the flag true
        // again.
        iappModel.downLoadApp(updateURL, savePath, new IDownLoadListener() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                // On completion the dialog is dismissed and the message goes through the view when
                // one was given, otherwise through a plain toast. The saved file is then handed to
                // the installer.
                dialog.dismiss();

                if (iBaseView != null)
                    iBaseView.showToast("下载完成！");
                else
                    ToastUtils.showShort(c, "下载完成！");

                //下载完成后安装APK
                AppUtils.installApk(c, path, AppConfig.ApkName);

                // The flag is set true again only after the install call, so the back key stays
                // blocked until this point.
                AppConfig.isBackKeyCanUseForDialog = true;
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                dialog.dismiss();

                AppConfig.isBackKeyCanUseForDialog = true;

                // The failure toast, which carries the caller's TAG and the downloader's error
                // code and message, appears only when AppConfig.isShowToast is set; otherwise the
                // dialog just closes.
                if (AppConfig.isShowToast)
                    ToastUtils.showShort(c, TAG + ":updateVersion()failed,code:" + errorCode + ";msg:" + errorMessage);
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                // The progress value the downloader reports is passed straight to the bar.
                numberProgressBar.setProgress(progress);
            }
        });
    }

    /**
     * Callback that runs when the user taps the error placeholder wired by reClick.
     */
    public interface ReClick {
        void reclick();
    }

    /**
     * 异常时候的样式
     */
    public NetDataEnum showExceptionLayout(NetDataEnum exceptionEnum, XRefreshView refreshLayout,
                                           LinearLayout exceptionLayout, ImageView exceptionIv, TextView exceptionTxt) {

        // HAS_DATA hides the placeholder and turns pull-to-refresh and load-more back on. The
        // other three handled states show the placeholder with their own image and text and turn
        // both gestures off. The refresh view may be null, in which case only the placeholder
        // changes.
        switch (exceptionEnum) {
            case HAS_DATA:
                setRefreshLayoutEnable(refreshLayout, true);
                setLoadLayoutEnable(refreshLayout, true);

                exceptionLayout.setVisibility(View.GONE);
                break;
            case NO_DATA:
                setRefreshLayoutEnable(refreshLayout, false);
                setLoadLayoutEnable(refreshLayout, false);

                exceptionLayout.setVisibility(View.VISIBLE);

                exceptionIv.setImageResource(R.mipmap.no_data);
                exceptionTxt.setText("暂无相关数据");
                break;
            case NET_ERROR:
                setRefreshLayoutEnable(refreshLayout, false);
                setLoadLayoutEnable(refreshLayout, false);

                exceptionLayout.setVisibility(View.VISIBLE);

                exceptionIv.setImageResource(R.mipmap.net_error);
                exceptionTxt.setText("网络异常请点击重试");
                break;
            case LOAD_FAILED:
                setRefreshLayoutEnable(refreshLayout, false);
                setLoadLayoutEnable(refreshLayout, false);

                exceptionLayout.setVisibility(View.VISIBLE);

                exceptionIv.setImageResource(R.mipmap.load_failed);
                exceptionTxt.setText("加载失败请点击重试");
                break;
            default:
                break;
        }

        // The input is returned unchanged so the caller can keep it and hand it to reClick.
        return exceptionEnum;
    }

    /**
     * 设置下拉刷新是否可用
     */
    private void setRefreshLayoutEnable(XRefreshView refreshLayout, boolean enable) {
        // A null refresh view is allowed and is simply skipped, here and in setLoadLayoutEnable.
        if (refreshLayout != null)
            refreshLayout.setPullRefreshEnable(enable);
    }

    /**
     * 设置上拉加载是否可用
     */
    private void setLoadLayoutEnable(XRefreshView refreshLayout, boolean enable) {
        if (refreshLayout != null)
            refreshLayout.setPullLoadEnable(enable);
    }

    /**
     * 设置对话框的back事件
     */
    public void setDialogKeyBack(Dialog dialog) {
        // Gives other dialogs the same back-key handling as the update path.
        forbidDialogBack(dialog);
    }

    /**
     * 禁止dialog点击back键
     */
    private void forbidDialogBack(final Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key in both branches, so the dialog's own
                // cancel handling never runs. The dialog is closed here only when the shared flag
                // allows it. Any other key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (AppConfig.isBackKeyCanUseForDialog)
                        dialog.dismiss();

                    return true;
                } else {
                    return false; //默认返回 false
                }


            }
        });
    }

    /**
     * 为布局添加水波纹
     */
    public void addRipple(View view) {
        // The tag marks views that already have a ripple, so repeated calls do not wrap a view
        // again. A view whose tag holds any other object is skipped as well.
        if (view.getTag() == null || view.getTag() == Boolean.valueOf(false)) {
            MaterialRippleLayout.on(view)
                    .rippleColor(Color.parseColor("#f1f1f1"))
                    .rippleAlpha(1.0f)
                    .rippleHover(true)
                    .rippleDelayClick(true)
                    .rippleDuration(350)
                    .create();

            // Marks the view as done for later calls.
            view.setTag(true);
        }
    }

    /**
     * 重新连接
     */
    public void reClick(NetDataEnum netDataEnum, View exceptionLayout, final ReClick reClick) {
        // A retry listener is attached only for network errors and load failures; HAS_DATA and
        // NO_DATA leave the layout's click handling as it was.
        if (netDataEnum == NetDataEnum.NET_ERROR || netDataEnum == NetDataEnum.LOAD_FAILED) {
            exceptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reClick.reclick();
                }
            });
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, with missing parts counted as 0, and
     * returns true only when newVersion is strictly higher. For example, old '1.9' and new '1.10'
     * give 10 > 9, so true; old '1.2' and new '1.2.0' never differ, so false. A non-numeric part
     * makes Integer.valueOf throw NumberFormatException.
     */
    public boolean versionComparison(String oldVersion, String newVersion) {
        boolean isNew = false;

        //逐段比较版本号
        String[] new_Version = newVersion.split("\\.");
        String[] old_Version = oldVersion.split("\\.");

        for (int i = 0; i < Math.max(new_Version.length, old_Version.length); i++) {
            int newPart = i < new_Version.length ? Integer.valueOf(new_Version[i]) : 0;
            int oldPart = i < old_Version.length ? Integer.valueOf(old_Version[i]) : 0;
            // The first part that differs decides the result, and later parts are not examined.
            if (newPart != oldPart) {
                isNew = newPart > oldPart;
                break;
            }
        }

        return isNew;
    }

    /**
     * 比较APP的版本
     *
     * @return true即检测到新版本，反之为没有检测到
     */
    public boolean compareVersion(Context context, VersionPojo newVersionPojo) {

        boolean isNeedShowRead = false;

        // When the application holds a stored version, the new one is compared against it instead
        // of the installed version, so only a release newer than the stored one returns true.
        VersionPojo knowNewVersionPojo = baseApplication.getKnowNewVersionPojo();

        if (knowNewVersionPojo == null) {
            String oldVersion = iappModel.getCurrentVersion(context);

            isNeedShowRead = versionComparison(oldVersion, newVersionPojo.getVersionAlias());
        } else {
            isNeedShowRead = versionComparison(knowNewVersionPojo.getVersionAlias(), newVersionPojo.getVersionAlias());
        }

        return isNeedShowRead;
    }

    /**
     * 比较APP的版本
     *
     * @return true即检测到新版本，反之为没有检测到
     */
    public boolean compareVersion2(Context context, VersionPojo newVersionPojo) {

        // Unlike compareVersion, this always compares against the installed version and ignores
        // any version stored in the application.
        String oldVersion = iappModel.getCurrentVersion(context);

        return versionComparison(oldVersion, newVersionPojo.getVersionAlias());
    }

    /**
     * 判断有没有联网
     */
    public boolean isConnectNet(Context c, IBaseView iBaseView) {
        boolean isConnect = true;

        // With no connection, the message goes through the view if one was given, else through a
        // plain toast, and false is returned; with a connection nothing is shown.
        if (!NetUtils.isConnected(c)) {

            if (iBaseView != null)
                iBaseView.showToast("网络无法连接");
            else
                ToastUtils.showShort(c, "网络无法连接");

            isConnect = false;
        }

        return isConnect;
    }

}
