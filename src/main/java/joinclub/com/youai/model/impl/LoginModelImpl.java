/*
 * Runs the login flow: request an SMS code, then log in with it, and supply the registration
 * agreement page address. A successful login writes the token, first-login flag, user data and
 * report into the shared BaseApplication before the listener is notified, so listeners can read
 * that state in loginSuccess. Failures and transport errors leave that state untouched and go to
 * loginFailed or getResponseException.
 */
package joinclub.com.youai.model.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.enums.WebViewURLEnum;
import joinclub.com.youai.model.infc.ILoginModel;
import joinclub.com.youai.model.infc.ILoginModelGetCodeListener;
import joinclub.com.youai.model.infc.ILoginModelGetHelpListener;
import joinclub.com.youai.model.infc.ILoginModelLoginListener;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

/**
 * 登陆功能实现类
 */
public class LoginModelImpl implements ILoginModel {
    /**
     * Captured when the model is constructed, so the application object must already exist by
     * then.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    @Override
    public void getCode(String phone, final ILoginModelGetCodeListener getCodeListener) {
        // The first argument is the fixed literal "login"; phone is passed on without checks.
        ServiceUtils.INSTANCE.getSms("login", phone, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != getCodeListener) {
                        getCodeListener.getCodeSuccess(json);
                    }
                } else {
                    if (null != getCodeListener) {
                        getCodeListener.getCodeFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != getCodeListener) {
                    getCodeListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void login(String contact, String deviceName, String appVersion, String verifyCode, String expected,
                      final ILoginModelLoginListener loginListener) {
        ServiceUtils.INSTANCE.login(contact, deviceName, appVersion, verifyCode, expected, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    String token = json.getString("token");//获取token
                    boolean isFirstTimeLogin = json.getBoolean("isFirstTimeLogin");
                    // The null checks below leave the stored user and report in place whenever
                    // these come back null.
                    UserPojo userPojo = JSON.toJavaObject(json.getJSONObject("userdata"), UserPojo.class);//获取用户基本信息
                    ReportPojo reportPojo = JSON.toJavaObject(json.getJSONObject("report"), ReportPojo.class);//获取用户报告

                    // Token and first-login flag are stored whatever the reply held, even a null
                    // token.
                    baseApplication.setToken(token);
                    baseApplication.setIsFirstTimeLogin(isFirstTimeLogin);

                    if (null != userPojo) {
                        baseApplication.setUserPojo(userPojo);
                    }

                    if (null != reportPojo) {
                        baseApplication.setReportPojo(reportPojo);
                    }

                    // The listener is notified last, after the application state is updated, so
                    // loginSuccess sees the new token and user.
                    if (null != loginListener) {
                        loginListener.loginSuccess(json);
                    }

                } else {
                    // A rejected login changes no stored state.
                    if (null != loginListener) {
                        loginListener.loginFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != loginListener) {
                    loginListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void getAgreementInfo(ILoginModelGetHelpListener getHelpListener) {
        //认证依据(问卷调查,注册说明,隐私政策)获取
        String url = ServiceUtils.INSTANCE.getWebviewUrl(WebViewURLEnum.REGIST.value());
        // The address is built locally, with no request, so the listener is called before this
        // method returns.
        if (null != getHelpListener) {
            getHelpListener.getHelpSuccess(url);
        }
    }
}
