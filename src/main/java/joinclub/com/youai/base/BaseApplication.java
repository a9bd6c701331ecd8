/*
 * Process-wide application object that keeps login, report, pregnancy-date, search and version
 * data in SharedPreferences through SPUtils. Objects and lists are serialized to JSON strings with
 * fastjson and parsed back on each read. A static reference set in the constructor lets code reach
 * it through getApplication even before onCreate runs, and onCreate registers with MiPushClient.
 * Three boolean flags live only in memory and start false in each new process, unlike the
 * preference-backed values. Saving a report also rewrites the report_capacity table through
 * MyOperator.
 */
package joinclub.com.youai.base;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.LinkedList;
import java.util.List;

import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NutritionEnum;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.sqlite.MyOperator;
import joinclub.com.youai.sqlite.SQLiteHelper;
import joinclub.com.youai.utils.SPUtils;

/**
 * 全局数据，保存在SharedPreferences中，重启后仍在
 */
public class BaseApplication extends Application {
    /**
     * App ID and key passed to MiPushClient.registerPush in onCreate.
     */
    private static final String MI_APP_ID = "2882303761517500000";//小米推送
    private static final String MI_APP_KEY = "5761750000000";
    private static BaseApplication application;

    /**
     * These three flags are in-memory only. They are not written to preferences, so they do not
     * survive a process restart.
     */
    private boolean isFirstTimeLogin;
    private boolean isAlreadyReadReport;
    private boolean isSaveNutrientElementSuggestionToBD;

    public BaseApplication() {
        application = this;//在onCreate之前就可用（接收器可能先于onCreate创建）
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiPushClient.registerPush(this, MI_APP_ID, MI_APP_KEY);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public MyOperator getMyOperator() {
        // Asks SQLiteHelper for its writable database on every call and wraps it in a MyOperator.
        return MyOperator.getOperator(SQLiteHelper.getHelper(this).getWritableDatabase());
    }

    private String getString(String key) {
        // A missing key reads as the empty string. The getters below treat a null parse result as
        // nothing stored.
        return (String) SPUtils.get(this, key, "");
    }

    private boolean getBoolean(String key) {
        // Reads false when the key has never been written.
        return (Boolean) SPUtils.get(this, key, false);
    }

    private void putJSON(String key, Object value) {
        // A null value is stored as the empty string, so a cleared entry and a never-set entry
        // read back the same way.
        SPUtils.put(this, key, value == null ? "" : JSON.toJSONString(value));
    }

    public String getToken() {
        return getString(AppConfig.Token);
    }

    public void setToken(String token) {
        // The token is stored as a plain string, not JSON, so getToken returns it unchanged.
        SPUtils.put(this, AppConfig.Token, token);
    }

    public void setIsFirstTimeLogin(boolean isFirstTimeLogin) {
        this.isFirstTimeLogin = isFirstTimeLogin;
    }

    public UserPojo getUserPojo() {
        // Returns null when no user has been saved or when the entry was cleared by passing null.
        return JSON.parseObject(getString(AppConfig.User), UserPojo.class);
    }

    public void setUserPojo(UserPojo userPojo) {
        putJSON(AppConfig.User, userPojo);
    }

    /*没有报告单号的报告视为无报告*/
    public ReportPojo getReportPojo() {
        ReportPojo reportPojo = JSON.parseObject(getString(AppConfig.Report), ReportPojo.class);
        // A missing entry and a report whose number is null or empty both yield null, so callers
        // need only one null check.
        return reportPojo == null || TextUtils.isEmpty(reportPojo.getReportNo()) ? null : reportPojo;
    }

    /*保存报告，并把各营养素的吸收能力写入report_capacity表*/
    public void setReportPojo(ReportPojo reportPojo) {
        // rebuildReportCapacity runs on every call, including for null. Rows are added only for a
        // report that has a number, which matches the check in getReportPojo.
        putJSON(AppConfig.Report, reportPojo);
        MyOperator myOperator = getMyOperator();
        myOperator.rebuildReportCapacity();
        if (reportPojo != null && !TextUtils.isEmpty(reportPojo.getReportNo())) {
            // Five rows keyed "1" to "5", one per NutritionEnum value. Each capacity is turned
            // into text by concatenating it with "".
            myOperator.insertToReportCapacity("1", NutritionEnum.FOLIC_ACID.value(), reportPojo.getYsCapacity() + "");
            myOperator.insertToReportCapacity("2", NutritionEnum.DHA.value(), reportPojo.getDhaCapacity() + "");
            myOperator.insertToReportCapacity("3", NutritionEnum.CALCIUM_MAGNESIUM.value(), reportPojo.getGmCapacity() + "");
            myOperator.insertToReportCapacity("4", NutritionEnum.FERRUM_ZINC.value(), reportPojo.getTxCapacity() + "");
            myOperator.insertToReportCapacity("5", NutritionEnum.VITAMIN.value(), reportPojo.getWssCapacity() + "");
        }
    }

    public String getExpectedDateOfBirth() {
        return getString(AppConfig.ExpectedDateOfBirth);
    }

    public void setExpectedDateOfBirth(String expectedDateOfBirth) {
        // The date is stored as whatever string the caller passes; no format is checked here.
        SPUtils.put(this, AppConfig.ExpectedDateOfBirth, expectedDateOfBirth);
    }

    public String getLastMenstrualPeriod() {
        return getString(AppConfig.LastMenstrualPeriod);
    }

    public void setLastMenstrualPeriod(String lastMenstrualPeriod) {
        SPUtils.put(this, AppConfig.LastMenstrualPeriod, lastMenstrualPeriod);
    }

    public String[] getHotLabels() {
        List<String> hotLabels = JSON.parseArray(getString(AppConfig.HotLabels), String.class);
        // Converts the stored list to an array, or returns null when nothing was stored.
        return hotLabels == null ? null : hotLabels.toArray(new String[]{});
    }

    public void setHotLabels(String[] hotLabels) {
        putJSON(AppConfig.HotLabels, hotLabels);
    }

    public String getSearchTime() {
        return getString(AppConfig.SearchTime);
    }

    public void setSearchTime(String searchTime) {
        SPUtils.put(this, AppConfig.SearchTime, searchTime);
    }

    public List<String> getLocalHistoryKeyWords() {
        return JSON.parseArray(getString(AppConfig.LocalHistoryKeyWords), String.class);
    }

    public void setLocalHistoryKeyWords(List<String> localHistoryKeyWords) {
        putJSON(AppConfig.LocalHistoryKeyWords, localHistoryKeyWords);
    }

    public LinkedList<String> getLocalHistoryKeyWords2() {
        List<String> keyWords = JSON.parseArray(getString(AppConfig.LocalHistoryKeyWords2), String.class);
        // Wraps the parsed list in a new LinkedList, or returns null when nothing was stored.
        return keyWords == null ? null : new LinkedList<>(keyWords);
    }

    public void setLocalHistoryKeyWords2(LinkedList<String> localHistoryKeyWords2) {
        putJSON(AppConfig.LocalHistoryKeyWords2, localHistoryKeyWords2);
    }

    public List<NutrientElementPojo> getNutrientElementPojos() {
        return JSON.parseArray(getString(AppConfig.NutrientElements), NutrientElementPojo.class);
    }

    public void setNutrientElementPojos(List<NutrientElementPojo> nutrientElementPojos) {
        putJSON(AppConfig.NutrientElements, nutrientElementPojos);
    }

    public VersionPojo getLastVersionPojo() {
        return JSON.parseObject(getString(AppConfig.LastVersion), VersionPojo.class);
    }

    public void setLastVersionPojo(VersionPojo lastVersionPojo) {
        putJSON(AppConfig.LastVersion, lastVersionPojo);
    }

    public VersionPojo getKnowNewVersionPojo() {
        return JSON.parseObject(getString(AppConfig.KnowNewVersion), VersionPojo.class);
    }

    public void setKnowNewVersionPojo(VersionPojo knowNewVersionPojo) {
        putJSON(AppConfig.KnowNewVersion, knowNewVersionPojo);
    }

    public boolean isAlreadyReadReport() {
        return isAlreadyReadReport;
    }

    public void setIsAlreadyReadReport(boolean isAlreadyReadReport) {
        this.isAlreadyReadReport = isAlreadyReadReport;
    }

    public boolean isSaveNutrientElementSuggestionToBD() {
        return isSaveNutrientElementSuggestionToBD;
    }

    public void setIsSaveNutrientElementSuggestionToBD(boolean isSaveNutrientElementSuggestionToBD) {
        this.isSaveNutrientElementSuggestionToBD = isSaveNutrientElementSuggestionToBD;
    }

    public boolean isShowReportRemind() {
        // Reads false until setIsShowReportRemind has stored a value.
        return getBoolean(AppConfig.RemindReport);
    }

    public void setIsShowReportRemind(boolean isShowReportRemind) {
        SPUtils.put(this, AppConfig.RemindReport, isShowReportRemind);
    }

    public boolean isShowVersionRemind() {
        return getBoolean(AppConfig.RemindVersion);
    }

    public void setIsShowVersionRemind(boolean isShowVersionRemind) {
        SPUtils.put(this, AppConfig.RemindVersion, isShowVersionRemind);
    }
}
