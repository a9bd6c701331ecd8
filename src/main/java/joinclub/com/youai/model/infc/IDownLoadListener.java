/*
 * Download callbacks keyed by the thin downloadmanager DownloadRequest, covering completion,
 * failure with an error code and message, and byte-level progress.
 */
package joinclub.com.youai.model.infc;

import com.thin.downloadmanager.DownloadRequest;

public interface IDownLoadListener
{
    void onDownloadComplete(DownloadRequest request);

    void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage);

    void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress);
}
