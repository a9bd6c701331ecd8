/*
 * View contract for the login screen: the presenter reads the entered phone number and
 * verification code, starts the code countdown, and reads flags for the back icon and for
 * user-info refresh, along with the back and skip layouts.
 */
package joinclub.com.youai.view.infc;

import android.widget.LinearLayout;

public interface ILoginView extends IBaseView {

    /**
     * 获取验证码
     */
    void countDown();

    /**
     * 获取手机号码
     */
    String getPhoneNumber();

    /**
     * 获取验证码
     */
    String getVerifyCode();

    /**
     * 隐藏和显示返回箭头图标
     * @return
     */
    LinearLayout getBackLayout();

    /**
     * 是否需要返回按钮
     * @return
     */
    boolean getIsNeedBackIcon();

    /**
     * 是否需要刷新
     * @return
     */
    boolean getIsNeedRefreshUserInfo();

    /**
     * 跳过以查看
     * @return
     */
    LinearLayout getHaveLookLayout();
}
