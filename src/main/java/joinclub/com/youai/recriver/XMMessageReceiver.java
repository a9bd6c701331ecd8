/*
 * Handles Xiaomi push callbacks for the app. Pass-through messages, notification arrivals and
 * notification clicks all go through getMessage. It parses the "data" extra into a
 * XiaomiMessagePojo and dispatches on its url to refresh the report, supplement suggestions,
 * nutrient elements or version info, to force a re-login, or to open a web page or the app.
 * Registration and command results record the returned id, alias, topic and accepted time window
 * in instance fields. Network refreshes finish in model callbacks that write to the shared
 * BaseApplication, SharedPreferences and EventBus, while activity launches and the kick-out are
 * posted to the main looper.
 */
package joinclub.com.youai.recriver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.MyActivityManager;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.XiaoMiMessageEnum;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.event.ReportEvent;
import joinclub.com.youai.event.UpdateVersionEvent;
import joinclub.com.youai.event.VersionEvent;
import joinclub.com.youai.model.impl.APPModelImpl;
import joinclub.com.youai.model.impl.NutrientElementModelImpl;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IAPPModel;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.INutrientElementModel;
import joinclub.com.youai.model.infc.INutrientElementModelGetListListener;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.pojo.XiaomiMessagePojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.SPUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Receiver registered with the push SDK; every callback below can trigger network work or activity
 * launches through the private helpers further down.
 */
public class XMMessageReceiver extends PushMessageReceiver {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Latest values reported by the push callbacks; each assignment overwrites the previous value
     * rather than accumulating history.
     */
    private String mRegId;
    private String mMessage;
    private String mAlias;
    private long mResultCode = -1L;
    private String mReason;
    private String mCommand;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;
    private String mAccount;

    /**
     * Application object fetched when the receiver instance is created; the helper callbacks store
     * reports, elements, versions and red-dot flags on it so other screens can read them.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        String log = context.getString(R.string.recv_passthrough_message, message.getContent());
        // Debug toasts appear only when AppConfig.isShowNetWorkInfoToast is set, so normal builds
        // stay silent here.
        if (AppConfig.isShowNetWorkInfoToast) {
            ToastUtils.showShort(context, log);
        }
        // Dispatch happens before topic or alias is recorded, so getMessage works only from the
        // message itself.
        getMessage(context, message, MessageType.PASSTHROUGH);
        // Topic takes precedence over alias; if both are empty, neither field changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
        String log = context.getString(R.string.click_notification_message,
                message.getContent());
        if (AppConfig.isShowNetWorkInfoToast) {
            ToastUtils.showShort(context, log);
        }
        // Passing CLICK selects the navigation branches of getMessage (report screen, web page,
        // app launch) rather than the data-refresh branches.
        getMessage(context, message, MessageType.CLICK);
        // Unlike the pass-through callback, click and arrival also keep the raw content in
        // mMessage.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        String log = context.getString(R.string.arrive_notification_message, message.getContent());
        if (AppConfig.isShowNetWorkInfoToast) {
            ToastUtils.showShort(context, log);
        }
        // ARRIVE triggers the same data refreshes as pass-through but never the web-page branch,
        // so an arriving notification opens nothing until it is tapped.
        getMessage(context, message, MessageType.ARRIVE);
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        // No handling of its own; the SDK's default behaviour is kept.
        super.onReceiveMessage(context,miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        if (AppConfig.isShowNetWorkInfoToast) {
            ToastUtils.showShort(context, message.toString());
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards against a null or short argument list so get never throws; a one-element list
        // gives cmdArg1 the value and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success; only then is the registration id kept, while
            // failures leave the previous mRegId in place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                String log = context.getString(R.string.register_success);
            } else {
                String log = context.getString(R.string.register_fail);
            }
        } else {
            // For any command other than register, only the SDK's reason text is read.
            String log = message.getReason();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (AppConfig.isShowNetWorkInfoToast) {
            ToastUtils.showShort(context, message.toString());
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch updates its field only when the result code is 0, so a failed command keeps
        // whatever value was stored before.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The accept-time command reports two arguments, the start and end of the window,
                // stored in that order.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 获取消息内容
     */
    private void getMessage(final Context context, MiPushMessage miPushMessage,
                            MessageType messageType) {
        // The payload is read from the "data" extra; a null pojo leads to a null url below, which
        // the isEmpty check treats as nothing to do.
        String data = miPushMessage.getExtra().get("data");
        JSON dataJson = (JSON) JSON.parse(data);
        XiaomiMessagePojo xiaomiMessagePojo = JSON.toJavaObject(dataJson,
                XiaomiMessagePojo.class);
        final String url = xiaomiMessagePojo == null ? null : xiaomiMessagePojo.getUrl();//没有data时不处理
        if (!TextUtils.isEmpty(url)) {
            // The first four kinds need an exact url match, while the last three use contains,
            // because their urls carry more text (a trailing token for the login check, the full
            // link for the web page). The branches are tested in order, so a url that contains
            // several values takes the earliest matching branch.
            if (url.equals(XiaoMiMessageEnum.REPORT.value())) {    //推送报告
                // For a report push, arrival and pass-through refresh the data silently, while a
                // click opens FrontActivity.
                switch (messageType) {
                    case ARRIVE:    //消息到达
                    case PASSTHROUGH:    //透传消息
                        changeReport(context);
                        break;
                    case CLICK:    //点击通知栏项
                        // The launch is posted to the main thread's looper so it runs there
                        // whichever thread delivered the callback.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, FrontActivity.class);
                                // NEW_TASK is required because the context here is not an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else if (url.equals(XiaoMiMessageEnum.SUGGESTION.value())) {    //推送优化方案
                switch (messageType) {
                    case ARRIVE:    //消息到达
                    case PASSTHROUGH:    //透传消息
                        changeSuggestion(context);
                        break;
                    default:
                        break;
                }
            } else if (url.equals(XiaoMiMessageEnum.ELEMENTS.value())) {    //推送营养元素
                switch (messageType) {
                    case ARRIVE:    //消息到达
                    case PASSTHROUGH:    //透传消息
                        changeElement(context);
                        break;
                    default:
                        break;
                }
            } else if (url.equals(XiaoMiMessageEnum.VERSION.value())) {    //更新版本
                switch (messageType) {
                    case ARRIVE:    //消息到达
                    case PASSTHROUGH:    //透传消息
                        updateVersion(context);
                        break;
                    default:
                        break;
                }
            } else if (url.contains(XiaoMiMessageEnum.LOGGED.value())) {    //另一台设备登陆
                switch (messageType) {
                    case ARRIVE:    //消息到达
                    case PASSTHROUGH:    //透传消息
                        alreadyLogged(context, url);
                        break;
                    default:
                        break;
                }
            } else if (url.contains(XiaoMiMessageEnum.WEB.value())) {    //访问网页
                // Web links open on click or pass-through, passing the whole url along.
                switch (messageType) {
                    case CLICK:    //点击通知栏项
                    case PASSTHROUGH:    //透传消息
                        gotoWeb(context, url);
                        break;
                    default:
                        break;
                }
            } else if (url.contains(XiaoMiMessageEnum.MAIN.value())) { //主页面
                switch (messageType) {
                    case CLICK:
                        // The app is launched through its package's launch intent only when it is
                        // not already in the foreground; a click while it is visible does nothing
                        // here.
                        if (!AppConfig.isRunningForeground) {
                            final String pn = "joinclub.com.youai";
                            android.content.pm.PackageManager packageManager = context.getPackageManager();
                            Intent LaunchIntent = packageManager.getLaunchIntentForPackage(pn);
                            context.startActivity(LaunchIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 获取最新的报告，保存到本地并发送报告Eventbus
     */
    private void changeReport(final Context context) {
        final IUserModel iUserModel = new UserModelImpl();
        // Asks the user model for the gene detection report; the result arrives asynchronously in
        // the listener below.
        iUserModel.getGeneDetectionReport(new IBaseGetListener() {

            @Override
            public void getSuccess(JSONObject jsonObject) {
                // The server signals that no report exists by putting "noReport" under the key
                // "null"; an empty ReportPojo is then stored and no preference or event is
                // written.
                if (jsonObject.get("null") != null && jsonObject.get("null").equals("noReport")) {
                    baseApplication.setReportPojo(new ReportPojo());
                } else {
                    ReportPojo reportPojo = JSONObject.toJavaObject(jsonObject, ReportPojo.class);
                    baseApplication.setReportPojo(reportPojo);
                    // The report's cache time, in seconds, is converted to a date string and saved
                    // under AppConfig.ReportTime.
                    final String cacheDateStr = changeDateFromString(String.valueOf(reportPojo.getCacheTime()));
                    SPUtils.put(context, AppConfig.ReportTime, cacheDateStr);
                    // Only an unread report raises the red dot. RedRemindEvent is posted normally
                    // for current subscribers, and ReportEvent is sticky so a screen that
                    // registers later still receives it.
                    if (!reportPojo.isAlreadyRead()) {
                        //报告未读，设置未读标志
                        baseApplication.setIsAlreadyReadReport(false);
                        baseApplication.setIsShowReportRemind(true);//我的页未打开时也保留红点
                        EventBus.getDefault().post(new RedRemindEvent());
                        ReportEvent reportEvent = new ReportEvent();
                        //发送Eventbus
                        EventBus.getDefault().postSticky(reportEvent);
                    }
                }
            }

            @Override
            public void getFailed(JSONObject jsonObject) {
                // Failures are reported only through a debug toast when AppConfig.isShowToast is
                // set; otherwise the refresh fails silently and the stored report stays unchanged.
                if (AppConfig.isShowToast) {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShort(context, TAG + ":changeReport()failed," +
                            "code:" + code + ";msg:" + msg);
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if (AppConfig.isShowToast) {
                    ToastUtils.showShort(context, TAG + ":changeReport()have Exception:" + exp);
                }
            }
        });
    }

    /**
     * 获取最新的营养元素补充剂推荐
     */
    private void changeSuggestion(final Context context) {
        final INutrientElementModel iNutrientElementModel = new NutrientElementModelImpl();
        iNutrientElementModel.getNutrientSuggestion(new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                // The AppConfig flag is cleared before the model saves the response, and the
                // application flag is set only after the save call returns.
                AppConfig.isSaveCacheTimeForElementSuggestion = false;
                iNutrientElementModel.saveNutrientElementSuggestion(context, jsonObject);
                baseApplication.setIsSaveNutrientElementSuggestionToBD(true);
            }

            @Override
            public void getFailed(JSONObject jsonObject) {
                if (AppConfig.isShowToast) {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShort(context, TAG + ":changeSuggestion()failed," +
                            "code:" + code + ";msg:" + msg);
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if (AppConfig.isShowToast) {
                    ToastUtils.showShort(context, TAG + ":changeSuggestion()have Exception:" + exp);
                }
            }
        });
    }

    /**
     * 获取新的营养元素并保存到本地
     */
    private void changeElement(final Context context) {
        final INutrientElementModel iNutrientElementModel = new NutrientElementModelImpl();

        // A fresh list is built for each push, so the stored list is replaced rather than merged
        // with the old one.
        final List<NutrientElementPojo> nutrientElementPojos = new ArrayList<>();
        iNutrientElementModel.getNutrientElementList(new INutrientElementModelGetListListener() {
            @Override
            public void getNutrientElementListSuccess(JSONObject jsonObject) {
                // Expects the elements as an array under "myObject"; each entry is converted and
                // given its colour by BusinessUtils before it is added.
                JSONArray jsonArray = jsonObject.getJSONArray("myObject");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObjectDetail = (JSONObject) jsonArray.get(i);
                    NutrientElementPojo nutrientElementPojo = JSONObject.toJavaObject(jsonObjectDetail, NutrientElementPojo.class);
                    BusinessUtils.INSTANCE.setNutrientElementPojoColor(nutrientElementPojo);
                    nutrientElementPojos.add(nutrientElementPojo);
                }

                // The list is stored even when empty, so an empty response clears the previous
                // elements; the early return then skips the cache-time update.
                baseApplication.setNutrientElementPojos(nutrientElementPojos);
                if (nutrientElementPojos.isEmpty()) {
                    return;
                }
                // Only the first element's cache time is used; an empty value leaves the saved
                // ElementTime untouched.
                String cacheTime = nutrientElementPojos.get(0).getCacheTime();
                if (!TextUtils.isEmpty(cacheTime)) {
                    final String cacheDateStr = changeDateFromString(cacheTime);
                    SPUtils.put(context, AppConfig.ElementTime, cacheDateStr);
                }
            }

            @Override
            public void getNutrientElementListFailed(JSONObject jsonObject) {
                if (AppConfig.isShowToast) {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShort(context, TAG + ":changeElement()failed," +
                            "code:" + code + ";msg:" + msg);
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if (AppConfig.isShowToast) {
                    ToastUtils.showShort(context, TAG + ":changeElement()have Exception:" + exp);
                }
            }
        });
    }

    /**
     * 检查更新版本
     */
    private void updateVersion(final Context context) {
        final IAPPModel iappModel = new APPModelImpl();
        iappModel.getLastVersion(new IBaseGetListener() {

            @Override
            public void getSuccess(JSONObject jsonObject) {
                // The update is handled unless the server puts the "noLastVersion" marker under
                // the key "null".
                if (jsonObject.get("null") == null || !jsonObject.get("null").equals("noLastVersion")) {
                    VersionPojo versionPojo = JSONObject.toJavaObject(jsonObject, VersionPojo.class);
                    // The alias is accepted only when StringUtils reports two "." characters and
                    // the dot-stripped remainder is numeric, a three-part alias like 1.2.3 being
                    // the kind that passes; anything else is dropped without storing the version.
                    int point = StringUtils.getNumForCharacter(versionPojo.getVersionAlias(), ".");
                    if (point == 2) {
                        String str = StringUtils.removeCharacterFromStr(versionPojo.getVersionAlias(), "\\.");
                        if (StringUtils.isNumber(str)) {
                            baseApplication.setLastVersionPojo(versionPojo);
                            // "0" means an optional update: if compareVersion2 finds it newer, the
                            // red-dot flag is set, RedRemindEvent is posted and a sticky
                            // VersionEvent is left for later subscribers.
                            if (versionPojo.getIsForcedUpdate().equals("0")) {    //不强制更新
                                if (BusinessUtils.INSTANCE.compareVersion2(context, versionPojo)) {
                                    baseApplication.setIsShowVersionRemind(true);//我的页未打开时也保留红点
                                    EventBus.getDefault().post(new RedRemindEvent());
                                    VersionEvent versionEvent = new VersionEvent();
                                    EventBus.getDefault().postSticky(versionEvent);
                                }
                            } else {    //强制更新
                                // The other branch clears the version red dot and compares the
                                // installed version with the alias. If versionComparison returns
                                // true, it posts a non-sticky UpdateVersionEvent with the url,
                                // change log and new version.
                                baseApplication.setIsShowVersionRemind(false);
                                String newVersion = versionPojo.getVersionAlias();
                                String oldVersion = iappModel.getCurrentVersion(context);
                                if (BusinessUtils.INSTANCE.versionComparison(oldVersion, newVersion)) {
                                    String updateURL = versionPojo.getUpdateUrl();
                                    String updateContent = versionPojo.getUpdateLog();
                                    UpdateVersionEvent updateVersionEvent = new UpdateVersionEvent();
                                    updateVersionEvent.setNewVersion(newVersion);
                                    updateVersionEvent.setUpdateContent(updateContent);
                                    updateVersionEvent.setUpdateURL(updateURL);
                                    updateVersionEvent.setIsForcingUpdate(false);
                                    EventBus.getDefault().post(updateVersionEvent);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void getFailed(JSONObject jsonObject) {
                // Error code and message are read from the failure body only for the debug toast.
                if (AppConfig.isShowToast) {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShort(context, TAG + ":updateVersion()failed," +
                            "code:" + code + ";msg:" + msg);
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if (AppConfig.isShowToast) {
                    ToastUtils.showShort(context, TAG + ":updateVersion()have Exception:" + exp);
                }
            }
        });
    }

    /**
     * 另一台设备登陆
     */
    private void alreadyLogged(final Context context, String url) {
        // The token is the text after the last slash, so an url of the form a/b/xyz yields xyz;
        // without a slash, lastIndexOf gives -1 and the whole url becomes the token.
        int number = url.lastIndexOf("/");
        String newToken = url.substring(number + 1);
        String oldToken = baseApplication.getToken();
        // The user is kicked out only for a non-empty token that differs from the current one; a
        // trailing slash gives an empty token and is ignored, as is a push carrying this device's
        // own token.
        if (!TextUtils.isEmpty(newToken) && !newToken.equals(oldToken)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The toast and kickUser run on the main thread because both touch the UI.
                    ToastUtils.showShort(context, "账号已在别处登录，请重新登录。");
                    kickUser(context);
                }
            });
        }
    }

    /**
     * 踢出用户
     */
    private void kickUser(Context context) {
        IUserModel iUserModel = new UserModelImpl();
        // Order matters: user info is cleared and the push registration undone before the activity
        // stack is finished, so no remaining screen runs with the old session.
        iUserModel.clearUserInfo();

        IOtherModel iOtherModel = new OtherModelImpl();
        iOtherModel.unsetMiPush(context);

        MyActivityManager.getMyActivityManager().finishAllActivity();

        // In the foreground, LoginActivity is started at once. In the background, only
        // AppConfig.isNeedReLogin is set, so the re-login can happen when the app returns.
        if (AppConfig.isRunningForeground) {    //前台
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The login screen is addressed by package and class name strings rather than a class
            // reference, so renaming that activity requires changing this string.
            intent.setClassName("joinclub.com.youai", "joinclub.com.youai" + ".view.activity.LoginActivity");
            context.startActivity(intent);
        } else {    //后台
            AppConfig.isNeedReLogin = true;
        }
    }

    /**
     * 跳转到web界面
     */
    private void gotoWeb(final Context context, final String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The complete push url is handed to WebViewActivity as link_url, with an empty
                // title.
                intent.putExtra("link_url", url);
                intent.putExtra("title", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 将String类型的时间转为String的日期
     */
    private String changeDateFromString(String timeStr) {
        // Empty or null input gives an empty string, which callers save as is.
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        // The input is taken as seconds and multiplied by 1000 for milliseconds, so "60" becomes
        // 60000 before formatting; a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        long temp = Long.valueOf(timeStr) * 1000;
        return TimeAndDateUtils.stringToDateStr2(String.valueOf(temp));
    }

    /**
     * Identifies which SDK callback called getMessage, so each url branch can choose whether to
     * refresh data, navigate or ignore it.
     */
    enum MessageType {
        PASSTHROUGH, ARRIVE, CLICK
    }
}
