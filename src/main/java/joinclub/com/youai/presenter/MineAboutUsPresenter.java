/*
 * Drives the About Us screen. It shows the installed version and decides whether to show a link to
 * a newer one, either from version data the application already holds or from a network request.
 * Each check that finds a newer version stores its alias, update log and download URL in shared
 * fields. showNewVersionDialog and updateVersion later read those fields, so one of the checks
 * should run first. onDestroy drops the view, and callbacks that arrive afterwards then skip their
 * UI work.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.model.impl.APPModelImpl;
import joinclub.com.youai.model.infc.IAPPModel;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IAboutUsView;

public class MineAboutUsPresenter extends BasePresenter {

    private final String TAG = getClass().getSimpleName();
    private BaseApplication baseApplication = BaseApplication.getApplication();
    private IAboutUsView iAboutUsView;
    private IAPPModel iappModel;
    private Context context;
    /**
     * Shown by showNewVersionDialog; it keeps this default until one of the checks assigns a
     * version alias.
     */
    private String newVersion = "0.0.0";
    private String updateContent = "";
    /**
     * Download address used by updateVersion; it is assigned only when a check finds a newer
     * version.
     */
    private String updateURL;

    public MineAboutUsPresenter(IAboutUsView iAboutUsView) {
        // The view must itself be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        context = (Context)iAboutUsView;
        this.iAboutUsView = iAboutUsView;
        iappModel = new APPModelImpl();
    }

    public void onCreate() {
        iAboutUsView.initViewData();
        TextView versionTxt = iAboutUsView.getVersionTxt();
        // The null check lets layouts without a version text skip this line.
        if(versionTxt != null){
            versionTxt.setText("当前版本：" + iappModel.getCurrentVersion(context));
        }
    }

    /*****
     * 不进行网络请求，根据已保存的版本信息显示最新版本
     */
    public void saveVersion(){
        TextView lastVersonTxt = iAboutUsView.getLastVersionTxt();
        LinearLayout lastVersionLayout = iAboutUsView.getLastVersionLayout();
        VersionPojo lastVersionPojo = baseApplication.getLastVersionPojo();
        // Copies the application's last fetched version into the known-new-version slot when one
        // exists, so the comparison below uses it.
        if(lastVersionPojo != null){
            baseApplication.setKnowNewVersionPojo(lastVersionPojo);
        }
        VersionPojo knowNewVersionPojo = baseApplication.getKnowNewVersionPojo();
        if(knowNewVersionPojo == null){
            lastVersionLayout.setVisibility(View.GONE);
        } else {
            String oldVersion = iappModel.getCurrentVersion(context);
            newVersion = knowNewVersionPojo.getVersionAlias();
            // newVersion is set even when no update exists; if the installed version is not older,
            // the layout's visibility is left unchanged and the update fields keep their earlier
            // values.
            if(BusinessUtils.INSTANCE.versionComparison(oldVersion,knowNewVersionPojo.getVersionAlias())){
                lastVersionLayout.setVisibility(View.VISIBLE);
                lastVersonTxt.setText(Html.fromHtml("<u>" + "最新版本：" + newVersion + "</u>"));
                updateContent = knowNewVersionPojo.getUpdateLog();
                updateURL = knowNewVersionPojo.getUpdateUrl();
            }
        }
    }

    /**
     * 根据已获取的最新版本信息判断是否显示更新入口
     */
    public void saveVersion2(){
        TextView lastVersonTxt = iAboutUsView.getLastVersionTxt();
        LinearLayout lastVersionLayout = iAboutUsView.getLastVersionLayout();
        VersionPojo lastVersionPojo = baseApplication.getLastVersionPojo();
        if(lastVersionPojo == null){
            lastVersionLayout.setVisibility(View.GONE);
        } else {
            // compareVersion2 decides from the stored version data alone; unlike saveVersion, the
            // layout is hidden explicitly when it reports no update.
            if(BusinessUtils.INSTANCE.compareVersion2(context,lastVersionPojo)){
                newVersion = lastVersionPojo.getVersionAlias();
                lastVersionLayout.setVisibility(View.VISIBLE);
                lastVersonTxt.setText(Html.fromHtml("<u>" + "最新版本：" + newVersion + "</u>"));
                updateContent = lastVersionPojo.getUpdateLog();
                updateURL = lastVersionPojo.getUpdateUrl();
            } else {
                lastVersionLayout.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 获取最新版本，判断是否可以更新
     */
    public void getLastVersion(){
        TextView lastVersonTxt = iAboutUsView.getLastVersionTxt();
        LinearLayout lastVersionLayout = iAboutUsView.getLastVersionLayout();
        iappModel.getLastVersion(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject object) {
                if(iAboutUsView != null){
                    // A "null" key holding "noLastVersion" means the server has no version record,
                    // so the update link is hidden.
                    if(object.get("null") != null && object.get("null").equals("noLastVersion")){
                        lastVersionLayout.setVisibility(View.GONE);
                    } else {
                        VersionPojo versionPojo = JSON.toJavaObject(object,VersionPojo.class);
                        newVersion = versionPojo.getVersionAlias();
                        // An empty alias leaves the layout untouched; only a version newer than
                        // the installed one shows the link and fills the update fields.
                        if(!TextUtils.isEmpty(newVersion)){
                            String oldVersion = iappModel.getCurrentVersion(context);
                            if(BusinessUtils.INSTANCE.versionComparison(oldVersion,newVersion)){
                                lastVersionLayout.setVisibility(View.VISIBLE);
                                lastVersonTxt.setText(Html.fromHtml("<u>" + "最新版本：" + newVersion + "</u>"));
                                updateContent = versionPojo.getUpdateLog();
                                updateURL = versionPojo.getUpdateUrl();
                            }
                        }
                    }
                }
            }

            @Override
            public void getFailed(JSONObject object) {
                // Failures are visible only as debug toasts when AppConfig.isShowToast is on; the
                // layout is otherwise left as it was.
                if(iAboutUsView != null){
                    if(AppConfig.isShowToast){
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        ToastUtils.showShort(context,TAG + ":getLastVersion()failed,code:" + code + ";msg:" + msg);
                    }
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if(iAboutUsView != null){
                    if(AppConfig.isShowToast){
                        ToastUtils.showShort(context,TAG + ":getLastVersion()have Exception:" + exp);
                    }
                }
            }
        });
    }

    /*******
     * 显示最新版本的更新细节
     */
    public void showNewVersionDialog(){
        // Shows whatever the last check stored, so without a prior check it shows "0.0.0" and an
        // empty log.
        iAboutUsView.showNewVersion(newVersion,updateContent);
    }

    /**
     * 点击更新，如果有网络可以去下载更新
     */
    public void updateVersion(){
        // isConnectNet gets the view as well as the context; the download dialog opens only when
        // it returns true.
        if(BusinessUtils.INSTANCE.isConnectNet(context,iAboutUsView)){
            Object[] views = iAboutUsView.showDownLoadDialog();
            //检查并安装新版本APP
            BusinessUtils.INSTANCE.updateAPKAndInstall(context,TAG,iAboutUsView,views,updateURL);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes pending network callbacks see null and skip updating the closed
        // screen.
        iAboutUsView = null;
    }
}
