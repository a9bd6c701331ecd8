/*
 * Shows a gene test report as a list with a six-field header and serves as the view that
 * GeneDetectionReportPresenter drives. onCreate builds the presenter before the layout is set.
 * initView then finds the widgets and calls the presenter's onCreate, setDataForList and
 * setReportReadTime in that order, so every view field is bound before the presenter can call
 * back. setHeadForList must inflate the header before getHeadViews reads from it. Load failures
 * use a shared exception layout whose retry calls setDataForList again.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.GeneDetectionReportPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IGeneDetectionReportView;

//基因检测报告
public class GeneDetectionReportActivity extends BaseActivity implements IGeneDetectionReportView, View.OnClickListener{

    private GeneDetectionReportPresenter geneDetectionReportPresenter;
    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private TextView leftTxt;
    private LinearLayout leftImgLayout;
    private ListView reportLv;

    private LinearLayout exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;
    private View headView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because setHeadForList uses it to get a LayoutInflater.
        context=this;
        geneDetectionReportPresenter=new GeneDetectionReportPresenter(this);
        setContentView(R.layout.activity_gene_detection_report);
        initView();
    }

    private void initView(){
        leftTxt=(TextView)findViewById(R.id.leftTxt);
        leftImgLayout=(LinearLayout)findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);

        reportLv=(ListView)findViewById(R.id.reportLv);
        exceptionLayout=(LinearLayout)findViewById(R.id.exceptionLayout);
        exceptionIv=(ImageView)findViewById(R.id.exceptionIv);
        exceptionTxt=(TextView)findViewById(R.id.exceptionTxt);

        // The presenter's callbacks touch leftImgLayout, leftTxt and reportLv, so these calls must
        // stay after the findViewById lookups above.
        geneDetectionReportPresenter.onCreate();
        geneDetectionReportPresenter.setDataForList();
        geneDetectionReportPresenter.setReportReadTime();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.leftImgLayout:{
                finish();
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("基因检测报告");
    }

    @Override
    public void showLoading() {
        // The loading view comes from BaseActivity and is shown as a fragment through the support
        // fragment manager.
        mBabyLoadingView.show(getSupportFragmentManager(),"");
    }

    @Override
    public void hideLoading() {
        mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // No page is handled here, so every PageEnum value falls through and nothing opens.
        switch (pageEnum){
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
        // The same NetDataEnum value picks both what the exception layout shows and whether
        // tapping it retries.
        BusinessUtils.INSTANCE.showExceptionLayout(netDataEnum, null, exceptionLayout, exceptionIv, exceptionTxt);
        BusinessUtils.INSTANCE.reClick(netDataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                // A retry reloads only the list data, not the read-time call made in initView.
                geneDetectionReportPresenter.setDataForList();
            }
        });
    }

    @Override
    public void setHeadForList() {
        // Passing reportLv with attachToRoot false gives the header the ListView's layout params,
        // and addHeaderView then does the actual attaching.
        headView=LayoutInflater.from(context).inflate(R.layout.fragment_report_list_head,reportLv,false);
        reportLv.addHeaderView(headView);
    }

    @Override
    public ListView getListView() {
        return reportLv;
    }

    @Override
    public List<View> getHeadViews() {
        // Requires setHeadForList to have run first, or headView is null. Callers get the text
        // views by index in this fixed order: test item, sample number, name, ID card, submission,
        // report.
        List<View> views=new ArrayList<>();
        TextView testItemTxt=(TextView)headView.findViewById(R.id.testItemTxt);
        TextView sampleNumberTxt=(TextView)headView.findViewById(R.id.sampleNumberTxt);
        TextView nameTxt=(TextView)headView.findViewById(R.id.nameTxt);
        TextView idCardTxt=(TextView)headView.findViewById(R.id.idCardTxt);
        TextView submissionTxt=(TextView)headView.findViewById(R.id.submissionTxt);
        TextView reportTxt=(TextView)headView.findViewById(R.id.reportTxt);

        views.add(testItemTxt);
        views.add(sampleNumberTxt);
        views.add(nameTxt);
        views.add(idCardTxt);
        views.add(submissionTxt);
        views.add(reportTxt);
        return views;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        geneDetectionReportPresenter.onDestroy();
        super.onDestroy();
    }

}
