/*
 * Drives the login screen: requesting a verification code for a phone number, logging in with that
 * number and code, and routing the user afterwards. Before login the due date is taken from the
 * cached user or from the locally stored date and sent in seconds; after a successful login the
 * due date and last menstrual period are stored on the application object, the user goes to the
 * home or pregnancy-info page, EventBus events refresh user and report state, and the Activity is
 * finished. The phone checks show their own toasts and return booleans, and getCode and login
 * chain them with a network check so the first failing check stops the request. It can also open
 * the user agreement in a web view. onDestroy nulls the view, and each login and code callback
 * checks it first.
 */
package joinclub.com.youai.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.event.ReportEvent;
import joinclub.com.youai.event.UserEvent;
import joinclub.com.youai.model.impl.LoginModelImpl;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.ILoginModel;
import joinclub.com.youai.model.infc.ILoginModelGetCodeListener;
import joinclub.com.youai.model.infc.ILoginModelGetHelpListener;
import joinclub.com.youai.model.infc.ILoginModelLoginListener;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.utils.AppUtils;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.DeviceUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.infc.ILoginView;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter {
    /**
     * Simple class name, used as the prefix of the debug toasts.
     */
    private final String TAG = getClass().getSimpleName();
    private ILoginView iLoginView;
    private ILoginModel iLoginModel;
    private IUserModel iUserModel;
    private IOtherModel iOtherModel;
    private Context context;

    private BaseApplication baseApplication;
    /**
     * A field rather than a local, and only ever set to true in this class.
     */
    private boolean isHasExpected = false;

    public LoginPresenter(ILoginView iLoginView) {
        baseApplication = BaseApplication.getApplication();
        // The view must be a Context; the calls to finish() below further need it to be an
        // Activity.
        context = (Context) iLoginView;
        this.iLoginView = iLoginView;
        iLoginModel = new LoginModelImpl();
        iUserModel = new UserModelImpl();
        iOtherModel = new OtherModelImpl();
    }

    /**
     * Filled in onCreate, so they are null until onCreate has run.
     */
    private LinearLayout backLayout;
    private LinearLayout haveLookLayout;

    public void onCreate() {
        iLoginView.initViewData();

        backLayout = iLoginView.getBackLayout();
        haveLookLayout = iLoginView.getHaveLookLayout();

        // Default is back hidden and "have a look" shown; a logged-in user or a view asking for a
        // back icon switches to back shown.
        boolean isLogin = iUserModel.isUserHasLogin();
        backLayout.setVisibility(View.GONE);
        haveLookLayout.setVisibility(View.VISIBLE);
        if (isLogin) {
            backLayout.setVisibility(View.VISIBLE);
            haveLookLayout.setVisibility(View.GONE);
        }

        if (iLoginView.getIsNeedBackIcon()) {
            backLayout.setVisibility(View.VISIBLE);
            haveLookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the context field and is the one used for the network check and the
     * success string.
     */
    public void getCode(final Context context) {
        String phoneNumber = iLoginView.getPhoneNumber();

        // The checks short-circuit in order: empty number, fewer than 11 characters, no network;
        // no request is sent if any fails.
        if (!isPhoneNumberNull(phoneNumber) && isPhoneNumberRight(phoneNumber) && BusinessUtils.INSTANCE.isConnectNet(context, iLoginView)) {
            iLoginView.showLoading();

            iLoginModel.getCode(phoneNumber, new ILoginModelGetCodeListener() {
                @Override
                public void getCodeSuccess(JSONObject object) {
                    if (iLoginView != null) {
                        iLoginView.hideLoading();
                        // The countdown starts only after the code was sent successfully.
                        iLoginView.countDown();
                        iLoginView.showToast(context.getResources().getString(R.string.youai_getcode_success));
                    }
                }

                @Override
                public void getCodeFailed(JSONObject object) {
                    if (iLoginView != null) {
                        iLoginView.hideLoading();
                        if (AppConfig.isShowToast) {
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            iLoginView.showToast(TAG + ":getCode()failed,code:" + code + ";msg:" + msg);
                        }
                        // The server message is shown on every failure; with debug toasts on, the
                        // user sees two toasts.
                        String msg = object.getString("msg");
                        iLoginView.showToast(msg);
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iLoginView != null) {
                        iLoginView.hideLoading();
                        if (AppConfig.isShowToast) {
                            iLoginView.showToast(TAG + ":getCode()have Exception:" + exp);
                        }
                        // Generic message for network or parsing exceptions, shown regardless of
                        // the debug flag.
                        iLoginView.showToast("获取验证码失败");
                    }
                }
            });
        }
    }

    /**
     * Validates phone number, then a non-empty code, then network, and sends device type, app
     * version, code and a due date in seconds.
     */
    public void login(Context context) {
        String phoneNumber = iLoginView.getPhoneNumber();

        if (!isPhoneNumberNull(phoneNumber) && isPhoneNumberRight(phoneNumber)) {
            final String code = iLoginView.getVerifyCode();

            if (TextUtils.isEmpty(code)) {
                iLoginView.showToast("请输入验证码");
            } else if (BusinessUtils.INSTANCE.isConnectNet(context, iLoginView)) {
                iLoginView.showLoading();
                String deviceName = DeviceUtils.getDeviceType();
                String appVersion = AppUtils.getVersionName(context);

                UserPojo userPojo = baseApplication.getUserPojo();

                // Stays empty when neither the user object nor local storage has a due date.
                String expected = "";
                // The user object's value wins; it is read as seconds, multiplied by 1000 and
                // formatted as a date, and the last-period date is derived from it with a -280
                // offset.
                if (userPojo != null && !TextUtils.isEmpty(userPojo.getExpected())) {
                    expected = userPojo.getExpected();

                    String expectedStr = String.valueOf(Long.valueOf(expected) * 1000);

                    String expectedDateOfBirth = TimeAndDateUtils.stringToDateStr(expectedStr);
                    baseApplication.setExpectedDateOfBirth(expectedDateOfBirth);

                    try {
                        String lastMenstrualPeriod = TimeAndDateUtils.addOrReduceDate(expectedDateOfBirth,
                                0, 0, -280);
                        baseApplication.setLastMenstrualPeriod(lastMenstrualPeriod);
                    } catch (ParseException e) {
                        // On a parse failure the due date is still stored, but the last-period
                        // date is left unchanged.
                        e.printStackTrace();
                    }
                } else {
                    // 获取本地保存的预产期时间
                    String expectedDateOfBirth = baseApplication.getExpectedDateOfBirth();

                    // Reverse conversion of the local date: dateStrToString yields milliseconds,
                    // divided by 1000 to seconds, e.g. "1500000000000" becomes "1500000000". On
                    // failure expected stays empty.
                    if (!TextUtils.isEmpty(expectedDateOfBirth)) {
                        try {
                            String longExpected = TimeAndDateUtils.dateStrToString(expectedDateOfBirth);
                            expected = String.valueOf(Long.valueOf(longExpected) / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                iLoginModel.login(phoneNumber, deviceName, appVersion, code, expected, new ILoginModelLoginListener() {

                    @Override
                    public void loginSuccess(JSONObject object) {
                        if (iLoginView != null) {
                            iLoginView.hideLoading();
                            iLoginView.showToast(context.getResources().getString(R.string.youai_login_success));

                            // 设置小米推送
                            iOtherModel.setMiPush(context);

                            // A user object with a non-empty, nonzero due date sets isHasExpected,
                            // stores the formatted due date and the derived last-period date, and
                            // sends the user straight to home.
                            UserPojo userPojo = baseApplication.getUserPojo();
                            if (userPojo != null && !TextUtils.isEmpty(userPojo.getExpected()) && !userPojo.getExpected().equals("0")) {
                                isHasExpected = true;
                                String expectedStr = String.valueOf(Long.valueOf(userPojo.getExpected()) * 1000);
                                String expectedDateOfBirth = TimeAndDateUtils.stringToDateStr(expectedStr);

                                baseApplication.setExpectedDateOfBirth(expectedDateOfBirth);

                                try {
                                    String lastMenstrualPeriod = TimeAndDateUtils.addOrReduceDate(expectedDateOfBirth,
                                            0, 0, -280);
                                    baseApplication.setLastMenstrualPeriod(lastMenstrualPeriod);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Routing order: a server due date goes to home; no stored due date
                            // and no last-period date goes to pregnancy info with back hidden; a
                            // stored due date goes to home. If only a last-period date is stored,
                            // no page is opened here, but the Activity is still finished.
                            if (isHasExpected) {
                                iLoginView.goToOtherPage(PageEnum.HOME, null);
                            } else if (TextUtils.isEmpty(baseApplication.getExpectedDateOfBirth())
                                    && TextUtils.isEmpty(baseApplication.getLastMenstrualPeriod())) {
                                Map<String, Object> params = new HashMap<>();
                                params.put(AppConfig.IsNeedHideBack, true);
                                iLoginView.goToOtherPage(PageEnum.PREGNANCY_INFO, params);
                            } else if (!TextUtils.isEmpty(baseApplication.getExpectedDateOfBirth())) {
                                // An epoch date counts as unset: the last-period date becomes
                                // today and the due date today plus 280 by the same helper.
                                if (baseApplication.getExpectedDateOfBirth().equals("1970-01-01")) {
                                    String newDataStr = null;
                                    try {
                                        newDataStr = TimeAndDateUtils.addOrReduceDate(TimeAndDateUtils.formatyMdDate(new Date()), 0, 0, 280);
                                        baseApplication.setLastMenstrualPeriod(TimeAndDateUtils.formatyMdDate(new Date()));
                                        baseApplication.setExpectedDateOfBirth(newDataStr);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                iLoginView.goToOtherPage(PageEnum.HOME, null);
                            }

                            // 需要刷新用户信息时，通知刷新用户信息和基因检测报告
                            if (iLoginView.getIsNeedRefreshUserInfo()) {
                                UserEvent userEvent = new UserEvent();
                                EventBus.getDefault().post(userEvent);

                                ReportEvent reportEvent = new ReportEvent();

                                ReportPojo reportPojo = baseApplication.getReportPojo();
                                if (reportPojo != null) {
                                    if (reportPojo.isAlreadyRead()) {
                                        baseApplication.setIsAlreadyReadReport(true);
                                        reportEvent.setIsNeedHideRedIcon(true);// 是否隐藏红点
                                    } else {
                                        baseApplication.setIsAlreadyReadReport(false);
                                    }

                                    EventBus.getDefault().post(reportEvent);
                                }
                            } else {
                                // 设置是否显示报告更新红点
                                ReportPojo reportPojo = baseApplication.getReportPojo();
                                if (reportPojo != null && !reportPojo.isAlreadyRead()) {
                                    baseApplication.setIsShowReportRemind(true);
                                    RedRemindEvent redRemindEvent = new RedRemindEvent();
                                    EventBus.getDefault().post(redRemindEvent);
                                }
                            }
                            // A due date of "0" resets the last-period date to today and the due
                            // date to today plus 280; this runs after routing, so it only changes
                            // the stored values.
                            if (userPojo != null && !TextUtils.isEmpty(userPojo.getExpected()) && userPojo.getExpected().equals("0")) {
                                String newDataStr = null;
                                try {
                                    newDataStr = TimeAndDateUtils.addOrReduceDate(TimeAndDateUtils.formatyMdDate(new Date()), 0, 0, 280);
                                    baseApplication.setLastMenstrualPeriod(TimeAndDateUtils.formatyMdDate(new Date()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                baseApplication.setExpectedDateOfBirth(newDataStr);
                            }
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void loginFailed(JSONObject object) {
                        if (iLoginView != null) {
                            iLoginView.hideLoading();
                            // Read before the debug branch because the plain message is shown in
                            // both cases.
                            String msg = object.getString("msg");

                            if (AppConfig.isShowToast) {
                                String code = object.getString("code");
                                iLoginView.showToast(TAG + ":login()failed,code:" + code + ";msg:" + msg);
                            }
                            iLoginView.showToast(msg);
                        }
                    }

                    @Override
                    public void getResponseException(Exception exp) {
                        if (iLoginView != null) {
                            iLoginView.hideLoading();
                            if (AppConfig.isShowToast) {
                                iLoginView.showToast(TAG + ":login()have Exception:" + exp);
                            }
                            // Generic failure message for exceptions, shown regardless of the
                            // debug flag.
                            iLoginView.showToast("登录失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * On success opens the agreement link in the web view with a fixed title; a failure is ignored
     * without feedback.
     */
    public void showUserAgm() {
        iLoginModel.getAgreementInfo(new ILoginModelGetHelpListener() {
            @Override
            public void getHelpSuccess(String url) {
                Map<String, Object> params = new HashMap<>();
                params.put("name", "用户协议");
                params.put("link", url);
                iLoginView.goToOtherPage(PageEnum.WEBVIEW, params);
            }

            @Override
            public void getHelpFailed(String url) {

            }
        });
    }

    /**
     * 判断手机号码是否为空
     *
     * @param phoneNumber
     * @return 如果为空则返回true
     */
    public boolean isPhoneNumberNull(String phoneNumber) {
        // Null counts as empty, since TextUtils.isEmpty covers both; returns true after showing
        // the toast.
        boolean isNull = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            iLoginView.showToast("请输入手机号码。");
            isNull = true;
        }
        return isNull;
    }

    /**
     * 判断手机号码是否不少于11位
     *
     * @param phoneNumber
     * @return 不少于11位返回true,否则返回false
     */
    public boolean isPhoneNumberRight(String phoneNumber) {
        // Only a minimum length is checked: 11 characters pass and longer input also passes.
        // Callers run the empty check first, since a null here would throw.
        int digits = 11;
        boolean isRight = true;
        if (phoneNumber.length() < digits) {
            iLoginView.showToast("输入的手机号码位数不正确。");
            isRight = false;
        }
        return isRight;
    }

    /**
     * 判断手机号码的格式是否正确
     *
     * @param phoneNumber
     * @return true 表示格式正确，false表示格式不正确
     */
    public boolean isPhoneNumberTypeRight(String phoneNumber) {
        boolean isRight = true;
        // The format rule itself lives in StringUtils.isMobileNo; on failure a toast is shown and
        // false returned.
        if (!StringUtils.isMobileNo(phoneNumber)) {
            iLoginView.showToast("输入的手机号码格式不正确。");
            isRight = false;
        }
        return isRight;
    }

    /**
     * 去輸入預產期界面
     */
    public void gotoExpectedDateOfBirth() {
        // Opens pregnancy info without a back button and finishes the login Activity, so the user
        // cannot return to it.
        Map<String, Object> params = new HashMap<>();
        params.put(AppConfig.IsNeedHideBack, true);// 不需要返回键
        iLoginView.goToOtherPage(PageEnum.PREGNANCY_INFO, params);
        ((Activity) context).finish();
    }

    @Override
    public void onDestroy() {
        // Only drops the view; pending callbacks still run but skip all UI work.
        iLoginView = null;
    }
}
