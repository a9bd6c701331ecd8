/*
 * Holds the settings for one image crop request as public fields with defaults: a 1:1 aspect,
 * 300x300 JPEG output, scaling on, no bitmap data returned, and the result saved to the file that
 * uri points at.
 */
package joinclub.com.youai.utils.crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 裁剪参数：裁剪结果保存到 uri 指向的缓存文件
 */
public class CropParamsBean {
    public Uri uri;

    public String type = "image/*";
    public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
    public String crop = "true";
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;

    /**
     * @param name 缓存文件名（如用户id）
     */
    public CropParamsBean(String name) {
        // The file sits in the root of external storage and is named from the argument, e.g. name
        // "42" gives crop_42.jpg, so the same name always reuses the same file.
        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_" + name + ".jpg"));
    }
}
