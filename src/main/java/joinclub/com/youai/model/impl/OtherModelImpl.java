/*
 * Small helpers that do not fit elsewhere. It hands the gene detection page URL to a listener,
 * registers and unregisters Xiaomi push alias and account under the current user id, and reads the
 * label colour array from resources. The push methods need BaseApplication to hold a user pojo.
 */
package joinclub.com.youai.model.impl;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.model.infc.IBaseStringListener;
import joinclub.com.youai.model.infc.IOtherModel;

public class OtherModelImpl implements IOtherModel {
    private BaseApplication baseApplication;
    private final String TAG = this.getClass().getSimpleName();

    public OtherModelImpl(){
        baseApplication = BaseApplication.getApplication();
    }

    @Override
    public void getGeneDetectionInfo(IBaseStringListener stringListener) {
        // The URL is fixed and passed to the listener at once, before the method returns, with no
        // network call.
        String url = "http://portal.example/gene/gene.html";
        if (stringListener != null)
            stringListener.getSuccess(url);
    }

    @Override
    public void setMiPush(Context context) {
        // The numeric user id is turned into a string with + "" so that the same value serves as
        // both push alias and user account.
        MiPushClient.setAlias(context, baseApplication.getUserPojo().getUserId() + "", null);
        MiPushClient.setUserAccount(context, baseApplication.getUserPojo().getUserId() + "", null);
        MiPushClient.getAllUserAccount(context.getApplicationContext());
        MiPushClient.getAllAlias(context.getApplicationContext());
        Log.e("debug", "fa");
    }

    @Override
    public void unsetMiPush(Context context) {
        // Must use the same id string that setMiPush registered, or the old alias and account stay
        // bound.
        MiPushClient.unsetAlias(context, baseApplication.getUserPojo().getUserId() + "", null);
        MiPushClient.unsetUserAccount(context, baseApplication.getUserPojo().getUserId() + "", null);
    }

    @Override
    public String[] getLabelColorList(Context context) {
        return context.getResources().getStringArray(R.array.label_color);
    }
}
