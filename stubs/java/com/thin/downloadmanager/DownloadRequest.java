/*
 * Stand-in for the download library com.thin.downloadmanager (not served by any registry here),
 * written from the app's callers: one download — the URL to fetch, the file to write it to and
 * the listener told about it. Handed to ThinDownloadManager.add.
 */
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    private final Uri mUri;
    private Uri mDestinationUri;
    private DownloadStatusListenerV1 mStatusListener;

    /**
     * The stub accepts any Uri; the library rejects null or non-http(s) ones.
     */
    public DownloadRequest(Uri uri) {
        mUri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        mDestinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        mStatusListener = statusListener;
        return this;
    }

    public Uri getUri() {
        return mUri;
    }

    public Uri getDestinationURI() {
        return mDestinationUri;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return mStatusListener;
    }
}
