/*
 * Shows a pull-to-refresh list of pregnancy consultation items as the view for
 * FindPregnancyConsultationPresenter, which receives this activity in its constructor. The
 * activity looks up its widgets and then asks the presenter to start and to load the first page.
 * The public interface methods below are how the presenter can set the title bar, show or hide the
 * loading dialog, configure the refresh widget, switch to the exception layout and open other
 * pages. Initial loads, pull-down refreshes and retries call setDataForList with false, and
 * load-more calls it with true. The presenter is released in onDestroy.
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
import joinclub.com.youai.presenter.FindPregnancyConsultationPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IPregnancyConsultationView;

public class FindPregnancyConsultationActivity extends BaseActivity implements IPregnancyConsultationView, View.OnClickListener {
    private FindPregnancyConsultationPresenter findPregnancyConsultationPresenter;
    private ListView infoLv;
    private TextView leftTxt;
    private LinearLayout leftImgLayout;
    private LinearLayout rightImgLayout;
    private ImageView rightImg;

    private LinearLayout exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;

    private XRefreshView refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the layout is set, so the widget fields are still null here;
        // its own onCreate waits until initView has assigned them.
        findPregnancyConsultationPresenter = new FindPregnancyConsultationPresenter(this);
        setContentView(R.layout.activity_find_pregnancy_information);
        initView();
    }

    private void initView() {
        infoLv = (ListView) findViewById(R.id.infoLv);
        leftTxt = (TextView) findViewById(R.id.leftTxt);
        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        rightImgLayout = (LinearLayout) findViewById(R.id.rightImgLayout);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        leftImgLayout.setOnClickListener(this);
        rightImgLayout.setOnClickListener(this);

        refreshLayout = (XRefreshView) findViewById(R.id.refreshLayout);

        exceptionLayout = (LinearLayout) findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) findViewById(R.id.exceptionTxt);
        // Every widget field is assigned above before the presenter starts, so view callbacks made
        // from here find them set; false requests the first page, not the next one.
        findPregnancyConsultationPresenter.onCreate();
        findPregnancyConsultationPresenter.setDataForList(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImgLayout:
                findPregnancyConsultationPresenter.gotoSearch();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
        }
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        rightImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("孕期咨询");
        rightImg.setImageResource(R.mipmap.icon_shearch);
    }

    @Override
    public void showLoading() {
        // Uses the loading dialog fragment inherited from the base activity, shown with an empty
        // tag.
        mBabyLoadingView.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // Only SEARCH leads anywhere; any other page, and the parameters map in every case, are
        // ignored.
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
        // The shared helper picks between the refresh list and the exception layout for the given
        // state; the retry handler then reloads the first page from scratch. A new retry handler
        // is attached on every call.
        BusinessUtils.INSTANCE.showExceptionLayout(netDataEnum, refreshLayout, exceptionLayout, exceptionIv, exceptionTxt);
        BusinessUtils.INSTANCE.reClick(netDataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                findPregnancyConsultationPresenter.setDataForList(false);
            }
        });
    }

    @Override
    public ListView getListView() {
        return infoLv;
    }

    @Override
    public void setRefreshView() {
        // Pull-down refresh and pull-up load-more are both enabled, but neither starts on its own;
        // the header stays pinned for 1000 ms after a refresh.
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setAutoRefresh(false);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setPinnedTime(1000);
    }

    @Override
    public void refreshData() {
        // Refresh reloads from the first page (false) and load-more asks for the next page (true).
        // In both, the stop call follows the request inside the same callback, so the indicator is
        // closed by this listener rather than by data arriving.
        refreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                findPregnancyConsultationPresenter.setDataForList(false);
                refreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                findPregnancyConsultationPresenter.setDataForList(true);
                refreshLayout.stopLoadMore();
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onRelease(float direction) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destruction runs.
        findPregnancyConsultationPresenter.onDestroy();
        super.onDestroy();
    }
}
