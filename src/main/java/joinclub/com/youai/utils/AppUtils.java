/*
 * Static helpers for app-level actions: reading the installed version name, shutting the app down,
 * and launching the system installer for a downloaded APK file.
 */
package joinclub.com.youai.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import joinclub.com.youai.base.MyActivityManager;

/**
 * 应用相关工具类
 */
public class AppUtils {

    /**
     * 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string, not null, when the package cannot be found.
            return "";
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Every tracked activity is finished before the process is killed.
        MyActivityManager.getMyActivityManager().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 安装 dir 目录下的 apk 文件
     */
    public static void installApk(Context context, String dir, String fileName) {
        File apkFile = new File(dir, fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because a non-activity context cannot start an activity unless it runs in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
