/*
 * Loads a gene-detection report and shows it in the view's list and header fields, reusing the
 * report held on the application object when there is one. setDataForList either binds that cached
 * ReportPojo at once or requests it through the user model, then caches the parsed result, binds
 * it and reports the read time to the server. The view must also be a Context, and onCreate should
 * run first so the view has set up its widgets and list header. onDestroy clears the view
 * reference, and each async callback checks that reference before touching the UI.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.adapter.GeneDetectionReportAdapter;
import joinclub.com.youai.view.infc.IGeneDetectionReportView;

/**
 * 基因检测报告界面发送请求的主控制器类
 *
 */

public class GeneDetectionReportPresenter extends BasePresenter {
    /**
     * Simple class name, used as the prefix of the debug toasts below.
     */
    private final String TAG = getClass().getSimpleName();
    private IGeneDetectionReportView iGeneDetectionReportView;
    private IUserModel iUserModel;
    private Context context;// 上下文

    private BaseApplication baseApplication;

    /**
     * A new adapter is created on every setData call rather than an existing one being updated.
     */
    private GeneDetectionReportAdapter geneDetectionReportAdapter;

    /**
     * The report last bound or fetched; setReportReadTime reads this field, so it must be assigned
     * before that call.
     */
    private ReportPojo reportPojo;


    /**
     * The cast throws ClassCastException if the view implementation is not a Context.
     */
    public GeneDetectionReportPresenter(IGeneDetectionReportView iGeneDetectionReportView) {
        baseApplication = BaseApplication.getApplication();
        context = (Context) iGeneDetectionReportView;
        this.iGeneDetectionReportView = iGeneDetectionReportView;
        iUserModel = new UserModelImpl();
    }

    /**
     * Lets the view build its widgets and attach the list header before any data is bound.
     */
    public void onCreate() {
        iGeneDetectionReportView.initViewData();
        iGeneDetectionReportView.setHeadForList();
    }

    /**
     * 加载基因检测报告并显示到列表，已缓存时直接使用缓存
     */
    public void setDataForList() {
        // Shown for both branches below; each branch, and each callback, hides it again.
        iGeneDetectionReportView.showLoading();

        // Captured as final so the anonymous callbacks can change its visibility.
        final ListView reportLv = iGeneDetectionReportView.getListView();

        // A non-null cached report skips the network request, so a report already held is not
        // refetched here.
        reportPojo = baseApplication.getReportPojo();
        if (reportPojo == null) {
            iUserModel.getGeneDetectionReport(new IBaseGetListener() {
                @Override
                public void getSuccess(JSONObject object) {
                    // The view is nulled in onDestroy, so a response that arrives after that is
                    // ignored.
                    if (iGeneDetectionReportView != null) {
                        // The server signals "no report" with the value "noReport" under the key
                        // "null"; in that case nothing is parsed and the empty state is shown.
                        if (object.get("null") != null && object.get("null").equals("noReport")) {
                            reportLv.setVisibility(View.GONE);
                            iGeneDetectionReportView.showNormalOrException(NetDataEnum.NO_DATA);
                        } else {
                            reportLv.setVisibility(View.VISIBLE);
                            reportPojo = JSON.toJavaObject(object, ReportPojo.class);
                            // Cached app-wide so the next setDataForList takes the cached branch.
                            baseApplication.setReportPojo(reportPojo);
                            setData(reportPojo);
                            // Runs after reportPojo is assigned, because setReportReadTime reads
                            // the field rather than a parameter.
                            setReportReadTime();
                            iGeneDetectionReportView.showNormalOrException(NetDataEnum.HAS_DATA);
                        }
                        iGeneDetectionReportView.hideLoading();
                    }
                }

                @Override
                public void getFailed(JSONObject object) {
                    if (iGeneDetectionReportView != null) {
                        iGeneDetectionReportView.hideLoading();
                        reportLv.setVisibility(View.GONE);
                        iGeneDetectionReportView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                        if (AppConfig.isShowToast) {
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            iGeneDetectionReportView.showToast(TAG + ":setDataForList()failed,code:" + code + ";msg:" + msg);
                        }
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iGeneDetectionReportView != null) {
                        iGeneDetectionReportView.hideLoading();
                        reportLv.setVisibility(View.GONE);
                        iGeneDetectionReportView.showNormalOrException(NetDataEnum.NET_ERROR);
                        if (AppConfig.isShowToast) {
                            iGeneDetectionReportView.showToast(TAG + ":setDataForList()have Exception:" + exp);
                        }
                    }
                }
            });
        } else {
            // The cached branch only binds the data: it does not change list visibility, call
            // showNormalOrException or send the read time.
            setData(reportPojo);
            iGeneDetectionReportView.hideLoading();
        }

    }

    /**
     * Fills six header views by position: 0 a fixed title, 1 report number, 2 real name, 3
     * certificate number, 4 creation date, 5 finish date. getHeadViews must return at least six
     * views, each a TextView, or get or the cast throws.
     */
    private void setData(ReportPojo reportPojo) {
        ListView reportLv = iGeneDetectionReportView.getListView();

        geneDetectionReportAdapter = new GeneDetectionReportAdapter(context, reportPojo);
        reportLv.setAdapter(geneDetectionReportAdapter);

        List<View> viewList = iGeneDetectionReportView.getHeadViews();
        ((TextView) viewList.get(0)).setText("营养吸收能力基因检测");
        ((TextView) viewList.get(1)).setText(reportPojo.getReportNo());
        ((TextView) viewList.get(2)).setText(reportPojo.getRealName());
        ((TextView) viewList.get(3)).setText(reportPojo.getCertificatesNo());

        // Stored times are multiplied by 1000 before formatting, e.g. 1500000000 becomes
        // 1500000000000, passed to the date formatter as a decimal string.
        long reportCreateTime = reportPojo.getReportCreateTime() * 1000;
        long reportFinishedTime = reportPojo.getReportFinishedTime() * 1000;

        ((TextView) viewList.get(4)).setText(TimeAndDateUtils.stringToDateStr(String.valueOf(reportCreateTime)));
        ((TextView) viewList.get(5)).setText(TimeAndDateUtils.stringToDateStr(String.valueOf(reportFinishedTime)));
    }

    @Override
    public void onDestroy() {
        // Only drops the view; pending requests still complete, and their callbacks skip the UI
        // work.
        iGeneDetectionReportView = null;
    }

    /**
     * 设置是否读取基因检测报告的时间
     */
    public void setReportReadTime() {
        // Sends the read time only when the app flag says the report has not been read and a
        // report is loaded; an empty report number also skips the request.
        if (!baseApplication.isAlreadyReadReport() && reportPojo != null) {
            String reoprtNo = reportPojo.getReportNo();
            if (!TextUtils.isEmpty(reoprtNo)) {
                iUserModel.setReportReadTime(reoprtNo, new IBaseGetListener() {
                    @Override
                    public void getSuccess(JSONObject object) {
                        if (iGeneDetectionReportView != null && AppConfig.isShowToast) {
                            iGeneDetectionReportView.showToast(TAG + "向后台提交读取基因检测报告时间成功");
                        }
                        // The flag is set even if the view is gone, so later calls do not resend;
                        // on failure or exception it stays false and the next call tries again.
                        baseApplication.setIsAlreadyReadReport(true);
                    }

                    @Override
                    public void getFailed(JSONObject object) {
                        if (iGeneDetectionReportView != null) {
                            if (AppConfig.isShowToast) {
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                iGeneDetectionReportView.showToast(TAG + ":setDataForList()failed,code:" + code + ";msg:" + msg);
                            }
                        }
                    }

                    @Override
                    public void getResponseException(Exception exp) {
                        if (iGeneDetectionReportView != null) {
                            if (AppConfig.isShowToast) {
                                iGeneDetectionReportView.showToast(TAG + ":setReportReadTime()have Exception:" + exp);
                            }
                        }
                    }
                });
            }
        }
    }
}
