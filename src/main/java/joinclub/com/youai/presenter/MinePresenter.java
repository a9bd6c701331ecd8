/*
 * Drives the mine screen: it shows the logged-in user's avatar, nickname and contact, or a login
 * prompt when nobody is logged in, and routes taps to other pages through IMineView.goToOtherPage.
 * Login state comes from an IUserModel and decides both what setUserInfo shows and whether
 * navigation opens the requested page or the login page. onCreateView fills the view's widgets, so
 * those widgets must exist before it runs. onDestroy drops the view reference.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.view.infc.IMineView;
import joinclub.com.youai.widget.CircleImageView;

public class MinePresenter extends BasePresenter {

    private IMineView iMineView;
    private IUserModel iUserModel;
    private Context context;
    private UserPojo userPojo;
    /**
     * The application instance is looked up once per presenter and supplies the locally stored
     * expected date of birth.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    public MinePresenter(IMineView iMineView, Context context) {
        this.context = context;
        this.iMineView = iMineView;
        this.iUserModel = new UserModelImpl();
    }

    public void onCreateView() {
        iMineView.initViewData();
        iMineView.showRemind();
        setUserInfo();
    }

    /**
     * 显示呢称
     */
    public void setNickNameForWidget() {
        // Relies on userPojo having been loaded by the logged-in branch of setUserInfo. The text
        // is not set if the view returns null for the label.
        String realName = userPojo.getRealName();
        TextView nameTxt = iMineView.getNameTxt();
        if (nameTxt != null) {
            nameTxt.setText(realName);
        }
    }

    /**
     * 显示头像
     */
    public void setHeadPicForWidget() {
        String headImgUrl = userPojo.getHeadImg();
        CircleImageView civHeadImg = iMineView.getHeadImg();
        if (civHeadImg != null) {
            // An empty or null URL falls back to the bundled default avatar. Otherwise Picasso
            // loads the URL into the image view.
            if (TextUtils.isEmpty(headImgUrl)) {  // 默认头像
                civHeadImg.setImageResource(R.mipmap.icon_morentouxiang);
            } else {
                Picasso.with(context).load(headImgUrl).into(civHeadImg);
            }
        }
    }

    /**
     * 跳转到设置页面
     */
    public void gotoSet() {
        if (iUserModel.isUserHasLogin()) {
            iMineView.goToOtherPage(PageEnum.SET, null);
        } else {
            gotoLoginWithBackIcon();
        }
    }

    /**
     * 跳转到预产期页面
     */
    public void gotoExpectedDateOfBirth() {
        if (iUserModel.isUserHasLogin()) {
            iMineView.goToOtherPage(PageEnum.PREGNANCY_INFO, null);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put(AppConfig.PageTo, AppConfig.NoLoginMineTo);
            iMineView.goToOtherPage(PageEnum.PREGNANCY_INFO, params);
        }
    }

    /**
     * 跳转到基因检测报告页面
     */
    public void gotoGeneDetectionReport() {
        if (iUserModel.isUserHasLogin()) {
            iMineView.goToOtherPage(PageEnum.GENE_DETECTION, null);
        } else {
            gotoLoginWithBackIcon();
        }
    }

    /**
     * 跳转到信息反馈页面
     */
    public void gotoInformationFeedback() {
        if (iUserModel.isUserHasLogin()) {
            iMineView.goToOtherPage(PageEnum.FEEDBACK, null);
        } else {
            gotoLoginWithBackIcon();
        }

    }

    /**
     * 跳转到关于我们页面
     */
    public void gotoAboutUS() {
        iMineView.goToOtherPage(PageEnum.ABOUT_US, null);
    }

    /**
     * 未登录时，跳转到登陆界面,此时出现返回图标
     */
    private void gotoLoginWithBackIcon() {
        // Used by every login-gated entry except the pregnancy info page. Both flags are always
        // sent as true.
        Map<String, Object> params = new HashMap<>();
        params.put("isBack", true);
        params.put("isRefresh", true);
        iMineView.goToOtherPage(PageEnum.LOGIN, params);
    }

    /**
     * Reloads the stored user each time it runs, so calling it again after a login change updates
     * the screen. The avatar and nickname helpers read the userPojo set here.
     */
    public void setUserInfo() {
        LinearLayout userInfoLayout = iMineView.getAlreadyLoggedLayout();
        TextView loginTxt = iMineView.getLoginTxt();
        if (iUserModel.isUserHasLogin()) {
            userPojo = iUserModel.getLoginUserInfo();
            userInfoLayout.setVisibility(View.VISIBLE);
            loginTxt.setVisibility(View.GONE);
            setHeadPicForWidget();
            setNickNameForWidget();
            String contanct = userPojo.getContact();
            TextView accountTxt = iMineView.getAccountTxt();
            accountTxt.setText(contanct);

        } else { // 未登录
            userInfoLayout.setVisibility(View.GONE);
            loginTxt.setVisibility(View.VISIBLE);
        }

        //无论是否登陆都要展示本地的预产期信息
        String dateStr = baseApplication.getExpectedDateOfBirth();
        if (!TextUtils.isEmpty(dateStr)) {
            iMineView.getExpectedDateTxt().setText(dateStr);
        }
    }
    @Override
    public void onDestroy() {
        iMineView = null;
    }
}
