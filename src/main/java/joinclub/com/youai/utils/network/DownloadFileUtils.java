/*
 * Downloads a URL to a local file path through one shared ThinDownloadManager queue. The queue is
 * created on first use and reused for every later request, and progress and results go to the
 * listener the caller passes in.
 */
package joinclub.com.youai.utils.network;

import android.net.Uri;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * 文件下载工具类
 */
public enum DownloadFileUtils {
    INSTANCE;

    private ThinDownloadManager downloadManager;

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param savePath 保存的文件路径（含文件名）
     * @param listener 下载状态回调（主线程）
     */
    public void downloadFile(String url, String savePath, DownloadStatusListenerV1 listener) {
        // The manager is built lazily on the first download and then kept for as long as the enum
        // constant lives.
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager();
        }
        // savePath must include the file name, because it becomes the destination file URI as it
        // stands.
        DownloadRequest request = new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.fromFile(new File(savePath)))
                .setStatusListener(listener);
        downloadManager.add(request);
    }
}
