/*
 * Stand-in for the download library com.thin.downloadmanager (not served by any registry here),
 * written from the app's callers: what a DownloadRequest reports, always on the main thread.
 */
package com.thin.downloadmanager;

public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
