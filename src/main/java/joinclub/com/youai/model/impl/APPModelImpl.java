/*
 * Passes app-level requests to the network and download helpers and reports results through
 * listener callbacks. Version and cache requests go through ServiceUtils. Each reply text is
 * judged by isHttpSuccess and sent to getSuccess or getFailed; transport errors go to
 * getResponseException. Downloads go through DownloadFileUtils, which forwards completion, failure
 * and progress unchanged. When a listener is null, its result is dropped.
 */
package joinclub.com.youai.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import joinclub.com.youai.model.infc.IAPPModel;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IDownLoadListener;
import joinclub.com.youai.utils.AppUtils;
import joinclub.com.youai.utils.network.DownloadFileUtils;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

/**
 * APP功能实现类
 */
public class APPModelImpl implements IAPPModel {

    @Override
    public String getCurrentVersion(Context context) {
        // Returned directly, unlike the other methods, which answer only through callbacks.
        return AppUtils.getVersionName(context);
    }

    @Override
    public void getLastVersion(final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.getLatestVersion(new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null reply is reported as success with the object {"null":"noLastVersion"}, so
                // the listener must check that key to tell "no version" from real version data.
                if (null == json) {//没有返回结果,则提示
                    JSONObject nullObject = new JSONObject();
                    nullObject.put("null", "noLastVersion");
                    if (null != getListener) {
                        getListener.getSuccess(nullObject);
                    }
                } else {
                    // isHttpSuccess judges the serialized JSON text, not the object. A reply it
                    // rejects still reaches the caller whole, through getFailed.
                    if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                        if (null != getListener) {
                            getListener.getSuccess(json);
                        }
                    } else {
                        if (null != getListener) {
                            getListener.getFailed(json);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                // Transport failures arrive here, separate from a server reply that isHttpSuccess
                // rejects.
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void checkLocalCache(final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.checkLocalCache(new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != getListener) {
                        getListener.getSuccess(json);
                    }
                } else {
                    if (null != getListener) {
                        getListener.getFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void downLoadApp(String downLoadUrl, String savePath, final IDownLoadListener downLoadListener) {
        // savePath is where the file is written; the listener receives the library's request
        // object, error code and message as given.
        DownloadFileUtils.INSTANCE.downloadFile(downLoadUrl, savePath, new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                if (null != downLoadListener) {
                    downLoadListener.onDownloadComplete(downloadRequest);
                }
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                if (null != downLoadListener) {
                    downLoadListener.onDownloadFailed(downloadRequest, errorCode, errorMessage);
                }
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                if (null != downLoadListener) {
                    downLoadListener.onProgress(downloadRequest, totalBytes, downloadedBytes, progress);
                }
            }
        });
    }


}
