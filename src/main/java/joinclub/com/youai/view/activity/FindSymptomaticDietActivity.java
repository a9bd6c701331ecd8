/*
 * Shows a pull-to-refresh list for symptom-based diet and delegates loading to
 * FindSymptomaticDietPresenter. The presenter gets the list through getListView and calls back to
 * set up refresh, fill the title bar and report load state. Loading always goes through
 * setDataForList: false for the first load, a pull-to-refresh or a retry, and true for load-more.
 * The right title icon asks the presenter for the search page, and goToOtherPage then opens
 * FindSearchActivity.
 */
package joinclub.com.youai.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.FindSymptomaticDietPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.ISymptomaticDietView;

/**
 * 发现首页对症饮食
 */

public class FindSymptomaticDietActivity extends BaseActivity implements ISymptomaticDietView, View.OnClickListener {

    /**
     * Created in onCreate before setContentView, and called only after initView has bound the
     * views.
     */
    private FindSymptomaticDietPresenter findSymptomaticDietPresenter;

    private LinearLayout leftImgLayout;
    private TextView leftTxt;
    private LinearLayout rightImgLayout;
    private ImageView rightImg;
    private XRefreshView refreshLayout;
    private ListView dietLv;

    //异常情况下的layout
    private LinearLayout exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the Activity's own destroy.
        findSymptomaticDietPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findSymptomaticDietPresenter = new FindSymptomaticDietPresenter(this);
        setContentView(R.layout.activity_find_symptomatic_diet);
        initView();
    }

    private void initView() {
        // The list is bound from R.id.recipesLv in this layout; the field is named dietLv.
        dietLv = (ListView) findViewById(R.id.recipesLv);

        leftTxt = (TextView) findViewById(R.id.leftTxt);
        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        rightImgLayout = (LinearLayout) findViewById(R.id.rightImgLayout);
        rightImgLayout.setOnClickListener(this);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        refreshLayout = (XRefreshView) findViewById(R.id.refreshLayout);

        exceptionLayout = (LinearLayout) findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) findViewById(R.id.exceptionTxt);

        // Views are bound before the presenter is started and the first page is requested with
        // false.
        findSymptomaticDietPresenter.onCreate();
        findSymptomaticDietPresenter.setDataForList(false);
    }

    @Override
    public void onClick(View v) {
        // The right icon goes to search and the left layout closes the screen. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.rightImgLayout:
                findSymptomaticDietPresenter.gotoSearch();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
        }
    }

    @Override
    public ListView getListView() {
        return dietLv;
    }

    @Override
    public void setRefreshView() {
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setAutoRefresh(false);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setPinnedTime(1000);
    }

    @Override
    public void refreshData() {
        // Registers the refresh callbacks, and the presenter decides when to call this. Neither
        // gesture calls back before it is registered.
        refreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with false. The header is stopped as soon as setDataForList
                // returns.
                findSymptomaticDietPresenter.setDataForList(false);
                refreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Load-more passes true. The footer is stopped as soon as the call returns.
                findSymptomaticDietPresenter.setDataForList(true);
                refreshLayout.stopLoadMore();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        rightImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("对症饮食");
        rightImg.setImageResource(R.mipmap.icon_shearch);
    }

    @Override
    public void showLoading() {
        mBabyLoadingView.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // Only SEARCH is handled. Other pages and all parameters are ignored.
        switch (pageEnum){
            case SEARCH:
                startActivity(new Intent(this, FindSearchActivity.class));
                break;
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {
        // Unlike the search screen, this passes refreshLayout along with the exception views.
        BusinessUtils.INSTANCE.showExceptionLayout(netDataEnum, refreshLayout,
                exceptionLayout, exceptionIv, exceptionTxt);

        // Retry reloads from the first page by passing false.
        BusinessUtils.INSTANCE.reClick(netDataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                findSymptomaticDietPresenter.setDataForList(false);
            }
        });
    }
}
