/*
 * Latest-version and cache checks answer through JSON callbacks, downloads report progress, and
 * the current version is read directly from a Context.
 */
package joinclub.com.youai.model.infc;

import android.content.Context;

public interface IAPPModel
{
    void getLastVersion(IBaseGetListener listener);

    void downLoadApp(String url, String path, IDownLoadListener listener);

    String getCurrentVersion(Context context);

    void checkLocalCache(IBaseGetListener listener);
}
