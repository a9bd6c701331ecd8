/*
 * Checks Android runtime permissions for an Activity, but only on devices at or above an SDK level
 * the caller gives. One method requests the permissions not yet granted, and the other reports
 * whether one permission is held.
 */
package joinclub.com.youai.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * 权限检查类
     *
     * @param a 上下文
     * @param checkedMinVersion 权限检查的最小版本
     * @param permissions 权限列表
     *
    */
    public static void chekPermissions(Activity a, int checkedMinVersion, String... permissions) {
        //没有数据就直接不检查了
        if (permissions == null || permissions.length == 0) return;
        // Below checkedMinVersion nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= checkedMinVersion) {
            //没有权限的列表集合
            ArrayList<String> checkedPermissions = new ArrayList<>();
            //收集尚未授予的权限
            for (String permission : permissions) {
                //查看权限
                int permissionState = ContextCompat.checkSelfPermission(a, permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED)
                    checkedPermissions.add(permission);
            }
            // 如果没有权限就需要申请
            if (checkedPermissions.size() > 0)
            //申请权限
            {
                // Only the missing permissions are requested, in one call with request code 0; the
                // user's answer arrives later in the Activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(a, checkedPermissions.toArray(new String[checkedPermissions.size()]), 0);
            }
        }
    }

    /**
     * 是否持有该权限
     *
     * @param a context
     * @param checkedMinVersion 权限检查的最小版本
     * @param permission 权限
     * @return Boolean
    */
    public static boolean isPermissions(Activity a, int checkedMinVersion, String permission) {
        boolean res = false;
        // A null permission returns false. Below checkedMinVersion the permission counts as held
        // and true is returned without a check.
        if (permission != null) {
            res = true;
            if (Build.VERSION.SDK_INT >= checkedMinVersion) {
                int permissionState = ContextCompat.checkSelfPermission(a, permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    res = false;
                }
            }
        }
        return res;
    }

}
