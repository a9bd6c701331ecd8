/*
 * Loads an image from a URL into an ImageView through Picasso.
 */
package joinclub.com.youai.utils.network;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片加载工具类
 */
public enum PictureUtils {
    INSTANCE;

    /**
     * 将网络图片显示到 ImageView 上（Picasso 在后台线程加载，主线程显示）
     */
    public void setDrawableForView(Context context, String imgUrl, String id, Handler handler, ImageView imageView) {
        // Picasso.with returns one shared instance, so later calls reuse its cache, and into()
        // cancels any earlier pending load for the same view.
        Picasso.with(context).load(imgUrl).into(imageView);
    }
}
