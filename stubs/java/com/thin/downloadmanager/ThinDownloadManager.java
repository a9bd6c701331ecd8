/*
 * Stand-in for the download library com.thin.downloadmanager (not served by any registry here),
 * written from the app's callers: add(request) downloads the request's URL with HttpURLConnection
 * on a background thread into its destination file (the path of its destination Uri; missing
 * folders are made). Progress (whenever the percentage changes), completion and failure go to the
 * request's listener on the main thread. A failure deletes the partly written file; its errorCode
 * is the HTTP status for a non-2xx answer, else ERROR_DOWNLOAD_FAILED with the exception's message.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThinDownloadManager {

    public static final int ERROR_DOWNLOAD_FAILED = 1000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * This stub starts one new thread per request and returns nothing, unlike the library, whose
     * add queues the request for its dispatcher threads and returns a download id.
     */
    public void add(final DownloadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "ThinDownloadManager").start();
    }

    private void download(final DownloadRequest request) {
        File file = new File(request.getDestinationURI().getPath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                postFailed(request, code, "HTTP " + code + " " + connection.getResponseMessage());
                return;
            }
            final long total = connection.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = 0;
            int lastProgress = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {// 百分比变了才通知
                        lastProgress = progress;
                        final long downloaded = done;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.getStatusListener() != null) {
                                    request.getStatusListener().onProgress(request, total, downloaded, progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.getStatusListener() != null) {
                        request.getStatusListener().onDownloadComplete(request);
                    }
                }
            });
        } catch (IOException e) {
            file.delete();
            postFailed(request, ERROR_DOWNLOAD_FAILED, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postFailed(final DownloadRequest request, final int errorCode, final String errorMessage) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    request.getStatusListener().onDownloadFailed(request, errorCode, errorMessage);
                }
            }
        });
    }
}
