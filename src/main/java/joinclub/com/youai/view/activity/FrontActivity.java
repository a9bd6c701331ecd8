/*
 * Hosts the three main tabs in a FragmentTabHost, with FrontPresenter driving tab setup and
 * switching. Three parallel arrays give each tab its fragment, icon and label by the same index.
 * The red-dot view of tab index 2 is kept in the tab host's tag. It is shown when the application
 * reports a report or version reminder, and it is checked again on each RedRemindEvent. On destroy
 * the user is saved, and an isPressBack flag can also close the database and end the process.
 */
package joinclub.com.youai.view.activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.presenter.FrontPresenter;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.fragment.FindFragment;
import joinclub.com.youai.view.fragment.MainFragment;
import joinclub.com.youai.view.fragment.MineFragment;
import joinclub.com.youai.view.infc.IFrontView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class FrontActivity extends BaseActivity implements IFrontView, View.OnClickListener {

    private FrontPresenter frontPresenter;

    private FragmentTabHost mTabHost;
    /**
     * These three arrays are read together by index in initTab and getTabItemView, so they must
     * stay the same length and in the same order.
     */
    private Class fragmentArray[] = {MainFragment.class, FindFragment.class, MineFragment.class};
    private int mImageViewArray[] = {R.drawable.youai_tab_home, R.drawable.youai_tab_find, R.drawable.youai_tab_mine};
    private String mTextviewArray[] = {"首页", "发现", "我的"};

    //控制isPressBack的变量
    private boolean isPressBack = false;
    /**
     * Captured when the Activity instance is built. It is the source of the reminder flags and the
     * database operator.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontPresenter = new FrontPresenter(this);
        setContentView(R.layout.activity_front);
        initView();
        // Registration comes after initView, so the red-dot view is already in the tag when an
        // event arrives.
        EventBus.getDefault().register(this);// 注册event
    }

    private void initView() {
        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup must run before any addTab; initTab, reached through the presenter, adds the tabs.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        frontPresenter.onCreate();
        frontPresenter.initTab();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no RedRemindEvent reaches the Activity during or after teardown.
        EventBus.getDefault().unregister(this);// 反注册event
        frontPresenter.onDestroy();
        super.onDestroy();

        //按退出键返回到桌面的方法
        frontPresenter.saveUser();
        if (isPressBack){
            isPressBack = false;
            SQLiteDatabase db = baseApplication.getMyOperator().getDb();
            if (db != null){
                // The database is closed only if it exists and is still open, so a second close is
                // avoided.
                if (db.isOpen()){
                    db.close();
                }
            }
            int nPid = android.os.Process.myPid();
            android.os.Process.killProcess(nPid);
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {

    }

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
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {

    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public void initTab() {
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++){
            // Each tab's id is its label text, and its indicator is the custom view built for
            // index i.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        // A null divider drawable removes the lines between tabs.
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
            @Override
            public void onTabChanged(String tabId) {
                // On every tab switch the presenter calls updateTab back, which recolors all the
                // labels.
                frontPresenter.updateTab();
            }
        });

        // Run after the loop, since the red-dot view is stored while tab 2 is built.
        showOrHideRedIcon();
    }

    private View getTabItemView(int index){
        // Inflated with no parent, because the tab widget attaches the view.
        View view = mInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tabImageView);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.tabTextView);
        textView.setText(mTextviewArray[index]);

        ImageView iconRedIv = (ImageView) view.findViewById(R.id.iconRedIv);
        if (index == 2){
            // Only tab index 2 stores its red-dot view, in the host tag. showOrHideRedIcon reads
            // it back from there.
            mTabHost.setTag(iconRedIv);
        }

        // Tab 0 starts in the theme color and the rest in gray, matching a start on the first tab.
        if (index == 0){
            textView.setTextColor(getResources().getColor(R.color.youai_theme));
        }else {
            textView.setTextColor(Color.parseColor("#a0a0a0"));
        }

        return view;
    }

    @Override
    public void updateTab() {
        TabWidget tabw = mTabHost.getTabWidget();
        // Walks every tab view: the current index gets the theme color and the others gray. With
        // tab 1 selected, tabs 0 and 2 turn gray.
        for(int i = 0; i < tabw.getChildCount(); i++) {
            View view = tabw.getChildAt(i);
            if(i == mTabHost.getCurrentTab()) {
                ((TextView) view.findViewById(R.id.tabTextView)).setTextColor(getResources().getColor(R.color.youai_theme));
            }else{
                ((TextView) view.findViewById(R.id.tabTextView)).setTextColor(Color.parseColor("#a0a0a0"));
            }
        }
    }

    private void showOrHideRedIcon() {
        ImageView iconRedIv = (ImageView) mTabHost.getTag();
        // The tag stays null until initTab has built tab 2, and the null check skips that case.
        if (iconRedIv != null) {
            // Either reminder flag is enough to show the dot. It is hidden only when both are
            // false.
            if (baseApplication.isShowReportRemind() || baseApplication.isShowVersionRemind()) {
                iconRedIv.setVisibility(View.VISIBLE);
            } else {
                iconRedIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread, so the dot's visibility can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrestRedIconForReport(RedRemindEvent redRemindEvent){
        showOrHideRedIcon();
    }
}
