/*
 * Returns the device model string from Build.MODEL.
 */
package joinclub.com.youai.utils;

import android.os.Build;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    /**
     * 设备型号
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
