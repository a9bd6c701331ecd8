/*
 * Base screen for taking or picking a photo and cropping it, routing results for two request codes
 * to four abstract callbacks. A camera result starts the crop step using the CropParamsBean from
 * getCropParams. A crop result succeeds when a file exists at getCropParams().uri, after first
 * copying the picked image there if only a content Uri came back. getCropParams is read again
 * after each result, so it has to return the same uri across both steps.
 */
package joinclub.com.youai.utils.crop;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import joinclub.com.youai.base.BaseActivity;

/**
 * 拍照/相册选图并裁剪的基类，结果保存在 getCropParams().uri
 */
public abstract class BasePhotoCropActivity extends BaseActivity {
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    public abstract void onPhotoCropped(Uri uri);

    public abstract void onCropCancel();

    public abstract void onCropFailed(String message);

    public abstract CropParamsBean getCropParams();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here.
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        // RESULT_CANCELED goes to onCropCancel. Any other code that is not RESULT_OK is reported
        // as a failure that includes the number.
        if (resultCode == RESULT_CANCELED) {
            onCropCancel();
        } else if (resultCode != RESULT_OK) {
            onCropFailed("resultCode:" + resultCode);
        } else if (requestCode == REQUEST_CAMERA) {
            // 拍照完成，裁剪照片
            startActivityForResult(CropHelper.buildCropFromUriIntent(getCropParams()), REQUEST_CROP);
        } else {
            Uri uri = getCropParams().uri;
            File file = new File(uri.getPath());
            try {
                // 相册只返回了图片的 Uri 时，把图片复制到 uri 指向的文件
                if (!file.exists() && data != null && data.getData() != null) {
                    copy(data.getData(), file);
                }
            } catch (IOException e) {
                onCropFailed(e.getMessage());
                return;
            }
            // Success is decided by whether a file exists at the uri's path, not by the returned
            // Intent.
            if (file.exists()) {
                onPhotoCropped(uri);
            } else {
                onCropFailed("Cropped file not found: " + file.getPath());
            }
        }
    }

    private void copy(Uri from, File to) throws IOException {
        // Creates any missing parent folders so FileOutputStream can open the target.
        to.getParentFile().mkdirs();
        // try-with-resources closes both streams even if a read or write fails. The IOException
        // then reaches onActivityResult, which reports it through onCropFailed.
        try (InputStream in = getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KB chunks. len is the count actually read, so the last partial chunk is
            // written exactly.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
