/*
 * Holds app-wide settings: remote addresses, debug switches, and the key names that other code
 * uses for cached user data and cache times. The static booleans are not constants. Any class can
 * read or change them while the app runs, and every reader sees the same value.
 */
package joinclub.com.youai.constant;

/**
 * app配置文件
 */
public class AppConfig {
    public static final String ApkName = "youai.apk";
    //基因检测页面
    public static final String Dna = "http://doc.example/gene/gene.html";
    /**
     * Base address for the API. It is kept apart from Dna, which is a separate page address.
     */
    public static final String IP = "http://api.example/";

    public static boolean isShowLog = false;//是否开启日志，正式版时要关闭
    public static boolean isShowToast = false;//是否显示toast，正式版时要关闭
    public static boolean isShowNetWorkInfoToast = false;//是否显示网络出错toast，正式版时要关闭

    /**
     * Key names, not values: Token holds the literal key "token", not a user token itself.
     */
    public static String Token = "token";//用户token
    public static String User = "user";
    public static String ExpectedDateOfBirth = "expectedDateOfBirth";//预产期
    public static String LastMenstrualPeriod = "lastMenstrualPeriod";//末次月经
    public static String Report = "report";//用户报告
    public static String Version = "version";//版本

    public static String KnowNewVersion = "KnowNewVersion";//是否知道新版本
    public static String LastVersion = "lastVersion";//服务器最新版本

    public static String LocalHistoryKeyWords = "localHistoryKeyWords";//本地保存的搜索历史
    /**
     * A distinct key from LocalHistoryKeyWords, so the Set-based history and the older history
     * never overwrite each other.
     */
    public static String LocalHistoryKeyWords2 = "localHistoryKeyWordsBySet2";//本地保存的搜索历史(使用Set集合)

    public static String HotLabels = "hotLabels";//热门标签
    public static String NutrientElements = "nutrientElements";//营养元素
    public static String GuidanceTime = "guidanceTime";//孕期指导最后一次本地缓存的时间
    public static String SearchTime = "searchTime";//热点标签最后一次本地缓存的时间
    public static String ElementTime = "elementTime";//元素摄入建议最后一次本地缓存的时间
    public static String ReportTime = "reportTime";//报告结果最后一次本地缓存的时间
    public static String VersionTime = "versionTime";//获取APP版本信息最后一次本地缓存的时间
    public static String JSON_NutrientElementByMonth = "JSON_NutrientElementByMonth";//营养元素

    /**
     * Ten months, matching the ten constants of MonthEnum.
     */
    public static int pregnancyMonthsNum = 10;//怀孕月数
    public static String IsNeedHideBack = "isNeedHideBack";//是否需要隐藏返回键

    public static String RemindReport = "RemindReport";//APP底部红点控制
    public static String RemindVersion = "RemindVersion";//版本号底部红点控制

    /**
     * Runtime flags: unlike the keys above, these change while the app runs.
     */
    public static boolean isBackKeyCanUseForDialog = true;//返回键是否能只控制dialog与FullScreenDialog
    public static boolean isRunningForeground = false;//判断APP是否处于前台

    public static boolean isNeedReLogin = false;//是否需要重登
    public static boolean isSaveCacheTimeForElementSuggestion = false;//表明"服用建议”已经缓存，不用再有APP端手动缓存
    /**
     * Compared with array text: "[]" is how an empty array serializes, so equality means no
     * elements.
     */
    public static String isStringArrayNull = "[]";//用来判断String[]数据是否为空

    public static String PageTo = "PageTo";//页面跳转
    public static String NoLoginMineTo = "NoLoginMineTo";//没有登录用户页面跳转

}
