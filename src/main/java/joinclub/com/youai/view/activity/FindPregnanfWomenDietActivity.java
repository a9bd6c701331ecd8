/*
 * Shows pregnancy recipes as a tabbed pager with one DietsFragment page for each catalog entry
 * held by the presenter, plus a drop-down grid for picking a category directly. The activity looks
 * up its views and builds the pager adapter, then asks the presenter to fill the tabs, hook page
 * selection and build the popup. The view interface methods below, such as setAdapter,
 * setViewPager and initDietPop, give the presenter access to these widgets. The shared index field
 * holds the current category and is updated both by tab selection and by grid taps. Opening the
 * popup hides the tab strip and turns the arrow icon; dismissing it restores both.
 */
package joinclub.com.youai.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.FindPregnanfWomenDietPresenter;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.fragment.DietsFragment;
import joinclub.com.youai.view.infc.IPregnanfWomenDietView;
import joinclub.com.youai.widget.CategoryTabStrip;

/**
 * <p> 孕妇饮食页 </p>
 * <p> Details: 内部的列表页对应 {@link DietsFragment }</p>
 */
public class FindPregnanfWomenDietActivity extends BaseActivity implements IPregnanfWomenDietView, View.OnClickListener,
        DietsFragment.Callbacks {
    private FindPregnanfWomenDietPresenter findPregnanfWomenDietPresenter;
    private LinearLayout leftImgLayout;
    private LinearLayout rightImgLayout;
    private TextView leftTxt;
    private ImageView rightImg;
    /**
     * 饮食分类
     */
    private View popupView;
    private CategoryTabStrip tabs;
    private ViewPager pager;
    private FragmentManager fragmentManager;
    private List<DietsFragment> dietsFragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    private ImageView showDietImg;
    /**
     * Turn the drop-down arrow open (0 to 90 degrees) and closed (90 back to 0) around its centre.
     */
    private RotateAnimation animStart, animEnd;
    private LinearLayout categoryTabStripLayout;
    private TextView changeDietTxt;
    private PopupWindow mPopupWindow;
    /**
     * Position of the current category, starting at 0; the grid popup reads it when it is built.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findPregnanfWomenDietPresenter = new FindPregnanfWomenDietPresenter(this);
        setContentView(R.layout.activity_find_pregnanf_women_diet);
        initView();
    }

    private void initView() {
        animStart = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        initAnim(animStart);
        animEnd = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        initAnim(animEnd);
        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        rightImgLayout = (LinearLayout) findViewById(R.id.rightImgLayout);
        rightImgLayout.setOnClickListener(this);
        leftTxt = (TextView) findViewById(R.id.leftTxt);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        categoryTabStripLayout = (LinearLayout) findViewById(R.id.categoryTabStripLayout);
        changeDietTxt = (TextView) findViewById(R.id.changeDietTxt);
        showDietImg = (ImageView) findViewById(R.id.showDietImg);
        showDietImg.setOnClickListener(this);
        tabs = (CategoryTabStrip) findViewById(R.id.category_strip);
        pager = (ViewPager) findViewById(R.id.view_pager);
        fragmentManager = getSupportFragmentManager();
        // The adapter is created here but reaches the pager only when setAdapter is called.
        adapter = new MyPagerAdapter(fragmentManager);
        // Every field the view callbacks use, including the adapter, is assigned above before
        // these presenter calls run.
        findPregnanfWomenDietPresenter.onCreate();
        findPregnanfWomenDietPresenter.setTabsData();
        findPregnanfWomenDietPresenter.setPageSelected();
        findPregnanfWomenDietPresenter.initDietPopupWindow();
    }

    private void initAnim(RotateAnimation animation) {
        // Linear, one run of 200 ms; fillAfter keeps the final angle, so the arrow stays turned
        // until the opposite animation runs.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(0);
        animation.setDuration(200);
        animation.setFillAfter(true);
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        rightImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("孕期食谱");
        rightImg.setImageResource(R.mipmap.icon_shearch);
    }

    @Override
    public void showLoading() {
        // Removes the dialog fragment with a commit that tolerates state loss, then shows it only
        // if it is not already added, so repeated show requests do not add it twice.
        getSupportFragmentManager().beginTransaction().remove(mBabyLoadingView).commitAllowingStateLoss();
        if (!mBabyLoadingView.isAdded())
            mBabyLoadingView.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        // Dismisses only while the dialog is attached to a fragment manager, so a hide with no
        // matching show is skipped.
        if (mBabyLoadingView.getFragmentManager() != null && mBabyLoadingView.getFragmentManager().beginTransaction() != null)
            mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        switch (pageEnum) {
            case SEARCH:
                startActivity(new Intent(this, FindSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public void showDietPop(View view) {
        // Swaps the tab strip for the changeDietTxt label, then drops the popup below the given
        // view, which from onClick is the arrow icon.
        categoryTabStripLayout.setVisibility(View.GONE);
        changeDietTxt.setVisibility(View.VISIBLE);
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    public CategoryTabStrip getTabs() {
        return tabs;
    }

    @Override
    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public void initDietPop() {
        // Builds the category grid inside a focusable popup that is full width and as tall as its
        // content. The grid is given the index current at build time. A grid tap goes to the
        // presenter along with the popup, and the dismiss listener notifies the presenter and
        // turns the arrow back with animEnd.
        popupView = getLayoutInflater().inflate(R.layout.ppw_find_pregnanf_women_diet, null);
        GridView dietList = (GridView) popupView.findViewById(R.id.dietView);
        findPregnanfWomenDietPresenter.setDietList(dietList, index);
        dietList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                findPregnanfWomenDietPresenter.setDietListClicked(position, mPopupWindow);
            }
        });
        mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        findPregnanfWomenDietPresenter.setPopupWindow(mPopupWindow);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findPregnanfWomenDietPresenter.setPopupWindowDismiss();
                showDietImg.startAnimation(animEnd);
            }
        });
    }

    @Override
    public void setAdapter() {
        pager.setAdapter(adapter);
    }

    @Override
    public void setViewPager() {
        tabs.setViewPager(pager);
    }

    @Override
    public void setDietListClicked(int position, PopupWindow mPopupWindow) {
        pager.setCurrentItem(position);
        index = position;
        mPopupWindow.dismiss();
    }

    @Override
    public void setPopupWindowDismiss() {
        categoryTabStripLayout.setVisibility(View.VISIBLE);
        changeDietTxt.setVisibility(View.GONE);
    }

    @Override
    public void setPageSelected() {
        // Tab taps update index and move the pager to match, so the grid popup and the pager agree
        // on the current category.
        tabs.setOnPageSelectedListener(new CategoryTabStrip.OnPageSelectedListener() {
            @Override
            public void onTabPageSelected(int position) {
                index = position;
                pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onShowOrHideLoading(boolean isShowLoading) {
        findPregnanfWomenDietPresenter.onShowOrHideLoading(isShowLoading);
    }

    /**
     * Page count and titles are read from the presenter's catalogs list on every call, so the
     * pager follows whatever that list holds. Each position gets a fresh DietsFragment from
     * newInstance, and as a state adapter it can destroy off-screen pages and call getItem again
     * for them later.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return findPregnanfWomenDietPresenter.getCatalogs().get(position);
        }

        @Override
        public int getCount() {
            return findPregnanfWomenDietPresenter.getCatalogs().size();
        }

        @Override
        public Fragment getItem(int position) {
            return DietsFragment.newInstance(position);
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow opens the popup through the presenter and starts the open rotation; search
        // also goes through the presenter, and back closes the screen.
        switch (v.getId()) {
            case R.id.showDietImg:
                findPregnanfWomenDietPresenter.showDietPop(v);
                showDietImg.startAnimation(animStart);
                break;
            case R.id.rightImgLayout:
                findPregnanfWomenDietPresenter.gotoSearch();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        findPregnanfWomenDietPresenter.onDestroy();
        super.onDestroy();
    }
}
