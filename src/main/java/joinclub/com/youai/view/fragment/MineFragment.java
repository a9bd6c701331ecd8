/*
 * Shows the user's profile screen. The layout is inflated once and reused, and its five menu rows
 * send clicks to MinePresenter. The presenter reads the profile widgets through the IMineView
 * getters and opens pages through goToOtherPage. The red-dot icons mirror two flags in
 * BaseApplication: setting or clearing a flag also changes the icon and posts a RedRemindEvent so
 * the bottom navigation can update. EventBus registration in onCreate and unregistration in
 * onDestroy bound the four @Subscribe handlers. The presenter must be built in onCreate before
 * onCreateView runs, and isAlreadyClick blocks a second navigation until onResume.
 */
package joinclub.com.youai.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.ExpectedDateOfBirthEvent;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.event.ReportEvent;
import joinclub.com.youai.event.UserEvent;
import joinclub.com.youai.event.VersionEvent;
import joinclub.com.youai.presenter.MinePresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.activity.ExpectedDateOfBirthActivity;
import joinclub.com.youai.view.activity.GeneDetectionReportActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.MineAboutUsActivity;
import joinclub.com.youai.view.activity.MineFeedBackActivity;
import joinclub.com.youai.view.activity.MineUserSettingActivity;
import joinclub.com.youai.view.infc.IMineView;
import joinclub.com.youai.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目名称：YouAi
 * 类的介绍：我的界面fragment
 */
public class MineFragment extends Fragment implements IMineView, View.OnClickListener {

    /**
     * Cached root view; it survives while the fragment instance lives, so later onCreateView calls
     * reuse the same widgets, including red-dot visibility.
     */
    private View mineView;

    private CircleImageView headImg;
    private TextView nameTxt, accountTxt, loginTxt, expectedDateTxt;
    private LinearLayout alreadyLoggedLayout;
    private LinearLayout expectedDateOfBirthLayout, geneDetectionReportLayout, informationFeedbackLayout,
            aboutUSLayout, userLayout;

    //用来显示红点提示的控件
    private ImageView iconRedMyCheckIv, iconRedUSIv;

    /**
     * Shared application object holding the report and version red-dot flags and the expected date
     * of birth; remind, showRemind and the event handlers read and write it.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    //防止连续点击跳转页面
    private boolean isAlreadyClick = false;

    /**
     * Built in onCreate with this fragment as its view; every click and the initial data fill in
     * initView go through it.
     */
    private MinePresenter minePresenter;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the subscriber methods below receive events
        // for the fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        // Must exist before onCreateView, because initView ends with minePresenter.onCreateView().
        minePresenter = new MinePresenter(this, this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets the rows accept clicks again after the user returns from a
        // launched page; only this line ever sets it back to false.
        isAlreadyClick = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle
                                     savedInstanceState) {
        // Inflate only on the first call; on later calls the same view tree is returned, so field
        // bindings stay on the same widgets.
        if (mineView == null) {
            mineView = inflater
                    .inflate(R.layout.fragment_mine, container,
                            false);
        }
        // A reused view may still be attached to its old container; it is detached first because
        // adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mineView.getParent();
        if (parent != null) {
            parent.removeView(mineView);
        }

        // Runs on every onCreateView, re-finding widgets and re-attaching listeners on the cached
        // tree, then asking the presenter to refresh.
        initView();

        return mineView;
    }

    /**
     * Binds the five clickable rows (ripple plus this as listener), the profile widgets and the
     * two red-dot icons, and calls the presenter last so its getters return non-null widgets.
     */
    private void initView() {
        //#region 根据不同状态显示不同信息

        //#region 先初始化控件
        //预产期、我的检测、资料反馈、关于我们、用户设置
        expectedDateOfBirthLayout = (LinearLayout) mineView.findViewById(R.id.expectedDateOfBirthLayout);
        //<ripple
        BusinessUtils.INSTANCE.addRipple(expectedDateOfBirthLayout);
        geneDetectionReportLayout = (LinearLayout) mineView.findViewById(R.id.geneDetectionReportLayout);
        //<ripple
        BusinessUtils.INSTANCE.addRipple(geneDetectionReportLayout);
        informationFeedbackLayout = (LinearLayout) mineView.findViewById(R.id.informationFeedbackLayout);
        //<ripple
        BusinessUtils.INSTANCE.addRipple(informationFeedbackLayout);
        aboutUSLayout = (LinearLayout) mineView.findViewById(R.id.aboutUSLayout);
        //<ripple
        BusinessUtils.INSTANCE.addRipple(aboutUSLayout);
        userLayout = (LinearLayout) mineView.findViewById(R.id.userLayout);
        //<ripple
        BusinessUtils.INSTANCE.addRipple(userLayout);

        //预产期、我的检测、资料反馈、关于我们、用户设置
        expectedDateOfBirthLayout.setOnClickListener(this);
        geneDetectionReportLayout.setOnClickListener(this);
        informationFeedbackLayout.setOnClickListener(this);
        aboutUSLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        //#endregion

        //#region 初始化我的显示用控件
        //头像、姓名
        headImg = (CircleImageView) mineView.findViewById(R.id.headImg);
        nameTxt = (TextView) mineView.findViewById(R.id.nameTxt);
        //账号
        accountTxt = (TextView) mineView.findViewById(R.id.accountTxt);
        //已登录、未登录
        alreadyLoggedLayout = (LinearLayout) mineView.findViewById(R.id.alreadyLoggedLayout);
        loginTxt = (TextView) mineView.findViewById(R.id.loginTxt);
        //预产期字样 + 预产期
        expectedDateTxt = (TextView) mineView.findViewById(R.id.expectedDateTxt);
        //#endregion

        //#region 初始化红点提示
        iconRedMyCheckIv = (ImageView) mineView.findViewById(R.id.iconRedMyCheckIv);
        iconRedUSIv = (ImageView) mineView.findViewById(R.id.iconRedUSIv);
        //#endregion

        minePresenter.onCreateView();

        //#endregion
    }

    @Override
    public void onClick(View v) {
        // Each case forwards to a presenter goto method only while no navigation is pending; the
        // presenter decides what to do, and goToOtherPage is where this view opens pages.
        switch (v.getId()) {
            //用户设置
            case R.id.userLayout:
                // A double tap on userLayout calls gotoSet once: the first tap sets the flag, and
                // the second is ignored until onResume clears it.
                if (!isAlreadyClick) {
                    isAlreadyClick = true;
                    minePresenter.gotoSet();
                }
                break;
            //预产期
            case R.id.expectedDateOfBirthLayout:
                if (!isAlreadyClick) {
                    isAlreadyClick = true;
                    minePresenter.gotoExpectedDateOfBirth();
                }
                break;
            //查看基因检测报告
            case R.id.geneDetectionReportLayout:
                if (!isAlreadyClick) {
                    isAlreadyClick = true;
                    minePresenter.gotoGeneDetectionReport();
                }
                break;
            //信息反馈
            case R.id.informationFeedbackLayout:
                if (!isAlreadyClick) {
                    isAlreadyClick = true;
                    minePresenter.gotoInformationFeedback();
                }
                break;
            //关于我们
            case R.id.aboutUSLayout:
                if (!isAlreadyClick) {
                    isAlreadyClick = true;
                    minePresenter.gotoAboutUS();
                }
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

    /**
     * initViewData, showLoading and hideLoading are no-ops for this screen.
     */
    @Override
    public void initViewData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> map) {
        // Maps each PageEnum to the activity it opens.
        switch (pageEnum) {
            //用户设置
            case SET:
                startActivity(new Intent(getActivity(), MineUserSettingActivity.class));
                break;
            //预产期
            case PREGNANCY_INFO:
                // The map is optional here; if one is passed, it must hold a non-null
                // AppConfig.PageTo value, which is forwarded as a string extra.
                if (map != null) {
                    Intent toPregnancyInfo = new Intent(getActivity(), ExpectedDateOfBirthActivity.class);
                    toPregnancyInfo.putExtra(AppConfig.PageTo, map.get(AppConfig.PageTo).toString());
                    startActivity(toPregnancyInfo);
                } else {
                    startActivity(new Intent(getActivity(), ExpectedDateOfBirthActivity.class));
                }
                break;
            //查看基因检测报告
            case GENE_DETECTION:
                // The report red dot is cleared before the report page opens, so the stored flag
                // and the bottom navigation are updated on the way in.
                remind(iconRedMyCheckIv, PageEnum.GENE_DETECTION);
                startActivity(new Intent(getActivity(), GeneDetectionReportActivity.class));
                break;
            //信息反馈
            case FEEDBACK:
                startActivity(new Intent(getActivity(), MineFeedBackActivity.class));
                break;
            //关于我们
            case ABOUT_US:
                // Same clearing as for reports, but for the version dot.
                remind(iconRedUSIv, PageEnum.ABOUT_US);
                startActivity(new Intent(getActivity(), MineAboutUsActivity.class));
                break;
            //登录
            case LOGIN:
                // LOGIN needs a non-null map with "isBack" and "isRefresh" entries; each value is
                // turned into a string and parsed with Boolean.valueOf, so "true" in any letter
                // case gives true and any other text gives false.
                Intent toLogin = new Intent(getActivity(), LoginActivity.class);
                toLogin.putExtra("isBack",
                        Boolean.valueOf(map.get("isBack").toString()));
                toLogin.putExtra("isRefresh",
                        Boolean.valueOf(map.get("isRefresh").toString()));
                startActivity(toLogin);
                break;
            // Other PageEnum values open nothing.
            default:
                break;
        }
    }

    /**
     * 提醒消除
     */
    private void remind(ImageView icon, PageEnum pageEnum) {
        //如果红色图标在显示，则证明有提示，反之则没有提示
        if (icon.isShown()) {
            // Chooses which application flag to clear; for any other enum value, only the icon is
            // hidden and the event is posted.
            switch (pageEnum) {
                case GENE_DETECTION:
                    //常量修改
                    baseApplication.setIsShowReportRemind(false);
                    break;
                case ABOUT_US:
                    //常量修改
                    baseApplication.setIsShowVersionRemind(false);
                    break;
                default:
                    break;
            }
            //通知底部导航的
            RedRemindEvent redRemindEvent = new RedRemindEvent();
            // Posted only when the icon was shown, so a page opened with no dot visible sends no
            // event.
            EventBus.getDefault().post(redRemindEvent);
            //自己多余的东西去掉
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        // Uses the host activity as the toast context.
        ToastUtils.showShort(this.getActivity(), msg);
    }

    /**
     * No separate normal/exception display on this screen.
     */
    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    /**
     * This and the getters below return widgets bound in initView; they are null before the first
     * onCreateView.
     */
    @Override
    public CircleImageView getHeadImg() {
        return headImg;
    }

    @Override
    public TextView getNameTxt() {
        return nameTxt;
    }

    @Override
    public TextView getAccountTxt() {
        return accountTxt;
    }

    @Override
    public LinearLayout getAlreadyLoggedLayout() {
        return alreadyLoggedLayout;
    }

    @Override
    public TextView getLoginTxt() {
        return loginTxt;
    }

    @Override
    public TextView getExpectedDateTxt() {
        return expectedDateTxt;
    }

    /**
     * 显示提示内容
     */
    @Override
    public void showRemind() {
        //检测报告
        if (baseApplication.isShowReportRemind()) {
            // This method only ever turns dots on; hiding happens in remind when the matching page
            // is opened.
            iconRedMyCheckIv.setVisibility(View.VISIBLE);
        }
        //版本更新
        if (baseApplication.isShowVersionRemind()) {
            iconRedUSIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新“我的检测”红点的提示
     *
     * @param reportEvent 刷新此报告的红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedIconForReport(ReportEvent reportEvent) {
        //不需要隐藏红点，且当前为隐藏状况
        if (!reportEvent.isNeedHideRedIcon()) {
            // Guard so that repeated ReportEvents while the dot is already visible set the flag
            // and post RedRemindEvent only once.
            if (!iconRedMyCheckIv.isShown()) {
                //显示红点提示
                iconRedMyCheckIv.setVisibility(View.VISIBLE);
                //则显示报告提示
                baseApplication.setIsShowReportRemind(true);
                //通知底部导航
                RedRemindEvent redRemindEvent = new RedRemindEvent();
                EventBus.getDefault().post(redRemindEvent);
            }
        }
    }

    /**
     * 刷新“关于我们”红点的提示
     *
     * @param versionEvent 刷新版本信息提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedIconForVersion(VersionEvent versionEvent) {
        // Unlike the report handler, every VersionEvent is acted on; only the isShown guard stops
        // duplicate flag writes and posts.
        if (!iconRedUSIv.isShown()) {
            //显示红点提示
            iconRedUSIv.setVisibility(View.VISIBLE);
            //则显示版本提示
            baseApplication.setIsShowVersionRemind(true);
            //通知底部导航
            RedRemindEvent redRemindEvent = new RedRemindEvent();
            EventBus.getDefault().post(redRemindEvent);
        }
    }

    /**
     * 刷新用户信息
     *
     * @param userEvent 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserEvent userEvent) {
        // The presenter re-reads the user data and fills the profile widgets through the getters.
        minePresenter.setUserInfo();
    }

    /**
     * 刷新预产期
     *
     * @param expectedDateOfBirthEvent 刷新预产期
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExpectedDateOfBirth(ExpectedDateOfBirthEvent expectedDateOfBirthEvent) {
        // Shows the date currently stored in the application object.
        expectedDateTxt.setText(baseApplication.getExpectedDateOfBirth());
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this fragment during
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
