/*
 * Builds the Intents for capturing a photo, picking one from the gallery with crop options, and
 * cropping a photo already saved. Each is driven by a CropParamsBean, whose uri is the crop output
 * and also the input on the camera path. Crop options travel as string-keyed Intent extras. The
 * class also deletes a cached crop file and decodes an image Uri into a Bitmap.
 */
package joinclub.com.youai.utils.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选取与裁剪的 Intent 工具
 */
public class CropHelper {

    /**
     * 拍照，照片保存到 uri
     */
    public static Intent buildCaptureIntent(Uri uri) {
        // The camera writes the full image to uri, which BasePhotoCropActivity later hands to the
        // crop step.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /**
     * 从相册选取并裁剪
     */
    public static Intent buildCropFromGalleryIntent(CropParamsBean params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(params.type);
        return putCropExtras(intent, params);
    }

    /**
     * 裁剪 params.uri 中的照片（拍照后）
     */
    public static Intent buildCropFromUriIntent(CropParamsBean params) {
        // Crops the photo already saved at params.uri, typed with params.type.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, params.type);
        return putCropExtras(intent, params);
    }

    private static Intent putCropExtras(Intent intent, CropParamsBean params) {
        // Both crop builders share these extras, so gallery and camera crops use the same aspect,
        // output size and format. EXTRA_OUTPUT sends the cropped image to params.uri, where
        // BasePhotoCropActivity checks for it.
        return intent.putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * 删除缓存的裁剪文件
     */
    public static boolean clearCachedCropFile(Uri uri) {
        File file = new File(uri.getPath());
        // Returns false both when no file exists and when the delete fails.
        return file.exists() && file.delete();
    }

    /**
     * 通过 ContentResolver 解码图片
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Returns null when the stream cannot be opened or the data cannot be decoded as an
            // image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally whether or not decoding succeeded; a failure on
            // close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
