/*
 * Runs the startup work behind the welcome screen. checkLocalCache fetches server update
 * timestamps and turns each non-empty one from seconds into a date string. Each is compared with a
 * date saved locally through SPUtils, and only newer or never-saved entries refetch guidance, hot
 * search words, nutrient elements or the gene report into the BaseApplication singleton. The
 * version timestamp always leads to changeVersion, which either moves on through gotoOtherPage or
 * asks the view for a forced-update dialog. updateVersion later downloads from the URL saved
 * there. Failures only toast when AppConfig.isShowToast is set.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.model.impl.APPModelImpl;
import joinclub.com.youai.model.impl.NutrientElementModelImpl;
import joinclub.com.youai.model.impl.SearchModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IAPPModel;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.INutrientElementModel;
import joinclub.com.youai.model.infc.INutrientElementModelGetListListener;
import joinclub.com.youai.model.infc.ISearchModel;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.CachePojo;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.SPUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IWelcomeView;

import org.greenrobot.eventbus.EventBus;

public class WelcomePresenter extends BasePresenter {
    /**
     * Prefixes every debug toast in this class so the message names this presenter.
     */
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private BaseApplication baseApplication=BaseApplication.getApplication();
    private IWelcomeView iWelcomeView;
    private IAPPModel iappModel;//版本和检查更新
    private INutrientElementModel iNutrientElementModel;//营养元素
    private IUserModel iUserModel;
    /**
     * Rebuilt from scratch on each successful element fetch and then handed to BaseApplication.
     */
    private List<NutrientElementPojo> nutrientElementPojos;//营养元素
    private ReportPojo reportPojo;
    private ISearchModel iSearchModel;
    /**
     * updateContent and updateURL are filled only in the forced-update branch of changeVersion;
     * until then updateURL is null.
     */
    private String updateContent="";
    private String updateURL;//下载新版本的url
    public WelcomePresenter(IWelcomeView iWelcomeView) {
        // The view must also be a Context; it is used for SPUtils, version lookup and toasts.
        this.context= (Context) iWelcomeView;
        this.iWelcomeView=iWelcomeView;
        // Each model is created once per presenter; changeSuggestion alone builds its own separate
        // instance.
        iUserModel=new UserModelImpl();
        iappModel=new APPModelImpl();
        iNutrientElementModel=new NutrientElementModelImpl();
        iSearchModel=new SearchModelImpl();
    }

    /*释放资源*/
    @Override
    public void onDestroy() {
        // Only the view reference is cleared; gotoOtherPage checks for null and skips navigation
        // once the screen is gone.
        this.iWelcomeView=null;
    }

    /*启动页面的跳转*/
    public void gotoOtherPage() {
        if(iWelcomeView==null){//页面已关闭，不再跳转
            return;
        }
        // LOGIN is chosen only when both the expected birth date and the last menstrual period are
        // empty; either value alone sends the user to HOME.
        if(TextUtils.isEmpty(baseApplication.getExpectedDateOfBirth()) && TextUtils.isEmpty(baseApplication.getLastMenstrualPeriod())){
            iWelcomeView.goToOtherPage(PageEnum.LOGIN,null);
        }else{
            iWelcomeView.goToOtherPage(PageEnum.HOME,null);
        }
    }

    /*检查本地APP缓存*/
    public void checkLocalCache() {
        // Navigation happens in every outcome. It runs directly on failure or exception, and
        // directly when there is no version timestamp. Otherwise it runs from inside
        // changeVersion, which may stop at an update dialog instead.
        iappModel.checkLocalCache(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                CachePojo cachePojo=JSON.toJavaObject(jsonObject,CachePojo.class);
                //element_guidance——使用了此更新时间字段
                //search——使用了此更新时间字段
                //report——使用了此更新时间字段
                //android_version——使用了此更新时间字段
                String androidVersionTime=changeDateFromString(cachePojo.getAndroid_version());
                if(!TextUtils.isEmpty(androidVersionTime)){//判断版本更新
                    ifNeedUpdateAndUpdate(androidVersionTime,CacheType.VERSION);
                }
                else
                {
                    gotoOtherPage();
                }
                // The remaining four timestamps are checked whatever the version result was; an
                // empty one leaves that cache as it is.
                String elementGuidanceTime=changeDateFromString(cachePojo.getElement_guidance());
                if(!TextUtils.isEmpty(elementGuidanceTime)){//判断营养需求更新
                    ifNeedUpdateAndUpdate(elementGuidanceTime,CacheType.GUIDANCE);
                }
                String hotSearchWordsTime=changeDateFromString(cachePojo.getHot_search_words());
                if(!TextUtils.isEmpty(hotSearchWordsTime)){//热门搜索
                    ifNeedUpdateAndUpdate(hotSearchWordsTime,CacheType.SEARCH);
                }
                String elementTime=changeDateFromString(cachePojo.getElement());
                if(!TextUtils.isEmpty(elementTime)){//营养元素
                    ifNeedUpdateAndUpdate(elementTime,CacheType.ELEMENT);
                }
                String reportTime=changeDateFromString(cachePojo.getReport());
                if(!TextUtils.isEmpty(reportTime)){//基因报告
                    ifNeedUpdateAndUpdate(reportTime,CacheType.REPORT);
                }
            }
            @Override
            public void getFailed(JSONObject jsonObject) {
                if(AppConfig.isShowToast){
                    // The failure payload is expected to carry code and msg; they are only read
                    // for the debug toast.
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    iWelcomeView.showToast(TAG+":checkLocalCache()failed,code:"+code+";msg:"+msg);
                }
                gotoOtherPage();//跳转到登录，或者首页面
            }
            @Override
            public void getResponseException(Exception e) {
                if(AppConfig.isShowToast){
                    iWelcomeView.showToast(TAG+":checkLocalCache()have Exception:"+e);
                }
                gotoOtherPage();//跳转到登录，或者首页面
            }
        });
    }

    /**
     * Selects which saved date and which refetch ifNeedUpdateAndUpdate uses; VERSION has no saved
     * date.
     */
    enum CacheType{
        GUIDANCE,SEARCH,ELEMENT,REPORT,VERSION
    }

    /**
     * Returns an empty string for null or empty input, which callers treat as "skip this cache".
     * Otherwise the value is read as seconds and multiplied by 1000 before formatting, e.g.
     * "1500000000" becomes "1500000000000" passed to stringToDateStr2.
     */
    private String changeDateFromString(String cacheDateLong) {
        String cacheDateStr="";
        if(!TextUtils.isEmpty(cacheDateLong)){//将字符串时间戳转换成字符串格式时间
            // The input must be a decimal integer; other text makes Long.valueOf throw
            // NumberFormatException.
            cacheDateStr=TimeAndDateUtils.stringToDateStr2(Long.valueOf(cacheDateLong)*1000+"");//应该是秒数的
        }
        return cacheDateStr;
    }

    /*根据返回的缓存时间判断是否更新*/
    private void ifNeedUpdateAndUpdate(String cacheDateStr, CacheType type) {
        try {
            switch (type){
                case GUIDANCE:
                    String suggestionDateStr= (String) SPUtils.get(context, AppConfig.GuidanceTime,"");
                    if(!TextUtils.isEmpty(suggestionDateStr)){
                        if(TimeAndDateUtils.compareDate2(cacheDateStr,suggestionDateStr)>0){//更新数据
                            SPUtils.put(context, AppConfig.GuidanceTime,cacheDateStr);
                            AppConfig.isSaveCacheTimeForElementSuggestion=true;//主要用于判断将当前营养获取的建议时间缓存到本地
                            changeSuggestion(context);
                        }
                        else
                        {
                            // When the saved guidance is not older, no fetch runs, but the flag is
                            // still set to the same value changeSuggestion sets after a successful
                            // save.
                            baseApplication.setIsSaveNutrientElementSuggestionToBD(true);
                        }
                    }
                    else
                    {
                        SPUtils.put(context, AppConfig.GuidanceTime,cacheDateStr);
                        AppConfig.isSaveCacheTimeForElementSuggestion=true;//主要用于判断将当前营养获取的建议时间缓存到本地
                        changeSuggestion(context);
                    }
                    break;
                case SEARCH:
                    String searchDateStr= (String) SPUtils.get(context, AppConfig.SearchTime,"");
                    if(!TextUtils.isEmpty(searchDateStr)){
                        if(TimeAndDateUtils.compareDate2(cacheDateStr,searchDateStr)>0){//更新数据
                            SPUtils.put(context, AppConfig.SearchTime,cacheDateStr);
                            changeHotLabels();
                        }
                    }
                    else
                    {
                        SPUtils.put(context, AppConfig.SearchTime,cacheDateStr);
                        changeHotLabels();
                    }
                    break;
                case ELEMENT:
                    String elementDateStr= (String) SPUtils.get(context, AppConfig.ElementTime,"");
                    if(!TextUtils.isEmpty(elementDateStr)){
                        if(TimeAndDateUtils.compareDate2(cacheDateStr,elementDateStr)>0){//更新数据
                            SPUtils.put(context, AppConfig.ElementTime,cacheDateStr);
                            changeElement();
                        }
                    }
                    else{
                        SPUtils.put(context, AppConfig.ElementTime,cacheDateStr);
                        changeElement();
                    }
                    break;
                case REPORT:
                    String reportDateStr= (String) SPUtils.get(context, AppConfig.ReportTime,"");
                    if(!TextUtils.isEmpty(reportDateStr)){
                        if(TimeAndDateUtils.compareDate2(cacheDateStr,reportDateStr)>0){//更新数据
                            SPUtils.put(context, AppConfig.ReportTime,cacheDateStr);
                            changeReport();
                        }
                    }
                    else
                    {
                        SPUtils.put(context, AppConfig.ReportTime,cacheDateStr);
                        changeReport();
                    }
                    break;
                case VERSION:
                    // The version timestamp is only a trigger; no saved date is compared, so the
                    // latest version is fetched on every launch that reports one.
                    changeVersion();
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fresh local model instead of the field; a null success payload saves nothing and
     * leaves the flag untouched.
     */
    private void changeSuggestion(final Context context) {
        final INutrientElementModel iNutrientElementModel=new NutrientElementModelImpl();
        iNutrientElementModel.getNutrientSuggestion(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                if(jsonObject!=null) {//保存数据
                    iNutrientElementModel.saveNutrientElementSuggestion(context, jsonObject);
                    baseApplication.setIsSaveNutrientElementSuggestionToBD(true);
                }
            }

            @Override
            public void getFailed(JSONObject jsonObject) {
                if(AppConfig.isShowToast){
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    iWelcomeView.showToast(TAG+":changeSuggestion()failed,code:"+code+";msg:"+msg);
                }
            }

            @Override
            public void getResponseException(Exception e) {
                if(AppConfig.isShowToast){
                    iWelcomeView.showToast(TAG+":changeSuggestion()have Exception:"+e);
                }
            }
        });
    }

    private void changeElement() {
        //获取营养元素,显示在首页
        iNutrientElementModel.getNutrientElementList(new INutrientElementModelGetListListener() {
            @Override
            public void getNutrientElementListSuccess(JSONObject jsonObject) {
                // Entries under myObject are mapped one by one and colored by BusinessUtils, then
                // the whole list replaces the application's copy. A missing array leaves the
                // previous list in place.
                JSONArray ja=jsonObject.getJSONArray("myObject");
                if(ja!=null){
                    nutrientElementPojos=new ArrayList<NutrientElementPojo>();
                    for(int i=0;i<ja.size();i++){
                        NutrientElementPojo nutrientElementPojo=JSON.toJavaObject((JSONObject) ja.get(i),NutrientElementPojo.class);
                        BusinessUtils.INSTANCE.setNutrientElementPojoColor(nutrientElementPojo);
                        nutrientElementPojos.add(nutrientElementPojo);
                    }
                    baseApplication.setNutrientElementPojos(nutrientElementPojos);
                }
            }
            @Override
            public void getNutrientElementListFailed(JSONObject jsonObject) {
                if(AppConfig.isShowToast){
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    iWelcomeView.showToast(TAG+":changeElement()failed,code:"+code+";msg:"+msg);
                }
            }
            @Override
            public void getResponseException(Exception e) {
                if(AppConfig.isShowToast){
                    iWelcomeView.showToast(TAG+":changeElement()have Exception:"+e);
                }
            }
        });
    }

    private void changeReport() {
        // The report is requested only for a logged-in user; otherwise nothing is fetched, even
        // though the caller has already saved the new report date.
        if(iUserModel.isUserHasLogin()){//当用户已经登录
            iUserModel.getGeneDetectionReport(new IBaseGetListener() {//获取基因报告
                @Override
                public void getSuccess(JSONObject jsonObject) {
                    // A "null" key holding noReport means there is no report and returns before
                    // any cached report or flag changes. Any other value under that key falls
                    // through to normal mapping.
                    if(jsonObject.get("null")!=null){
                        if(jsonObject.get("null").equals("noReport")){//没有基因报告
                            return;
                        }
                    }
                    reportPojo=JSON.toJavaObject(jsonObject,ReportPojo.class);
                    baseApplication.setReportPojo(reportPojo);//加入缓存
                    // An unread report sets the unread and remind flags and posts a RedRemindEvent
                    // on the default EventBus. A read report only sets the read flag and leaves
                    // the remind flag as it was.
                    if(!reportPojo.isAlreadyRead()){
                        baseApplication.setIsAlreadyReadReport(false);
                        baseApplication.setIsShowReportRemind(true);
                        RedRemindEvent redRemindEvent=new RedRemindEvent();
                        EventBus.getDefault().post(redRemindEvent);
                    }else{
                        baseApplication.setIsAlreadyReadReport(true);
                    }
                }

                @Override
                public void getFailed(JSONObject jsonObject) {
                    if(AppConfig.isShowToast){
                        String code=jsonObject.getString("code");
                        String msg=jsonObject.getString("msg");
                        iWelcomeView.showToast(TAG+":changeReport()failed,code:"+code+";msg:"+msg);
                    }
                }
                @Override
                public void getResponseException(Exception e) {
                    if(AppConfig.isShowToast){
                        iWelcomeView.showToast(TAG+":changeReport()have Exception:"+e);
                    }
                }
            });
        }
    }

    private void changeHotLabels() {
        iSearchModel.getHotSearchWord(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                // Each element is stored through toString, and the array length matches the JSON
                // array, so an empty list yields an empty array.
                JSONArray jsonArray=jsonObject.getJSONArray("hot_search_words");//热门搜索
                String[] hotLabels= new String[jsonArray.size()];
                for(int i=0;i<jsonArray.size();i++){
                    hotLabels[i]=jsonArray.get(i).toString();
                }
                baseApplication.setHotLabels(hotLabels);
            }
            @Override
            public void getFailed(JSONObject jsonObject) {
                if(AppConfig.isShowToast){
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    iWelcomeView.showToast(TAG+":changeHotLabels()failed,code:"+code+";msg:"+msg);
                }
            }
            @Override
            public void getResponseException(Exception e) {
                if(AppConfig.isShowToast){
                    iWelcomeView.showToast(TAG+":changeHotLabels()have Exception:"+e);
                }
            }
        });
    }

    private void changeVersion() {
        iappModel.getLastVersion(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                // noLastVersion means there is no version record, so startup continues without
                // storing one.
                if(jsonObject.get("null")!=null){
                    if(jsonObject.get("null").equals("noLastVersion")){//最新版本的数据不存在
                        gotoOtherPage();
                        return;
                    }
                }
                VersionPojo versionPojo=JSON.toJavaObject(jsonObject,VersionPojo.class);
                // The alias must give a dot count of 2 and a numeric remainder once the dots are
                // removed before it is stored; the inline pattern shows the expected shape, such
                // as 1.2.3.
                if(StringUtils.getNumForCharacter(versionPojo.getVersionAlias(),".")!=2){//"^[0-9]\\.[0-9]\\.[0-9]$"
                    gotoOtherPage();
                    return;
                }
                String str=StringUtils.removeCharacterFromStr(versionPojo.getVersionAlias(),"\\.");
                if(!StringUtils.isNumber(str)){
                    gotoOtherPage();
                    return;
                }
                baseApplication.setLastVersionPojo(versionPojo);
                // isForcedUpdate of "0" means optional, and any other value is treated as forced.
                // In the optional case compareVersion2 only decides the remind flag, and
                // navigation always continues.
                if(versionPojo.getIsForcedUpdate().equals("0")){//不强制更新,给用户提醒是否需要更新
                    if(BusinessUtils.INSTANCE.compareVersion2(context,versionPojo)){
                        baseApplication.setIsShowVersionRemind(true);
                    }
                    else
                    {
                        baseApplication.setIsShowVersionRemind(false);
                    }
                    gotoOtherPage();
                }
                else
                {//使用对话窗提示用户更新
                    String newVersion=versionPojo.getVersionAlias();//新版本号
                    String oldVersion=iappModel.getCurrentVersion(context);//当前版本号
                    // In the forced branch the remind flag is cleared. When the current version is
                    // not older, startup simply continues.
                    baseApplication.setIsShowVersionRemind(false);
                    if (BusinessUtils.INSTANCE.versionComparison(oldVersion, newVersion)) {//旧版本号小于新版本号
                        updateContent=versionPojo.getUpdateLog();
                        updateURL=versionPojo.getUpdateUrl();
                        // No gotoOtherPage follows, so the welcome screen stays on the dialog; the
                        // updateURL stored above is what updateVersion downloads.
                        if(iWelcomeView!=null)
                            iWelcomeView.showNewVersion(newVersion,updateContent);
                    }else{
                        gotoOtherPage();
                    }
                }
            }
            @Override
            public void getFailed(JSONObject jsonObject) {
                if(AppConfig.isShowToast){
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    // Uses ToastUtils with the context instead of the view's showToast, so this
                    // toast does not need the view reference.
                    ToastUtils.showShort(context,TAG+":changeVersion()failed,code:"+code+";msg:"+msg);
                }
                gotoOtherPage();
            }
            @Override
            public void getResponseException(Exception e) {
                if(AppConfig.isShowToast){
                    ToastUtils.showShort(context,TAG+":changeVersion()have Exception:"+e);
                }
                gotoOtherPage();
            }
        });
    }

    /*更新版本*/
    public void updateVersion() {
        // The objects returned by showDownLoadDialog go straight to updateAPKAndInstall along with
        // updateURL, so this call belongs after a forced-update offer has set the URL.
        Object[] os=iWelcomeView.showDownLoadDialog();
        BusinessUtils.INSTANCE.updateAPKAndInstall(context,TAG,iWelcomeView,os,updateURL);
    }

}
