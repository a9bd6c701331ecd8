/*
 * Loads the pregnancy consultation list page by page into the view's ListView. setDataForList
 * either restarts at page 1 (refresh) or moves to the next page (load more), then asks the model
 * for that page. An asynchronous callback then parses the reply, replaces or appends rows in
 * consultationPojoList, or shows a failure state. The page number and the three flags are shared
 * between calls and callbacks, so each callback reads them as they stand when the reply arrives.
 * Every callback checks the view for null because a reply can arrive after onDestroy.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.PregnancyModelImpl;
import joinclub.com.youai.model.infc.IPregnancyModel;
import joinclub.com.youai.model.infc.IPregnancyModelGetConsultationListener;
import joinclub.com.youai.pojo.ConsultationListPojo;
import joinclub.com.youai.pojo.ConsultationPojo;
import joinclub.com.youai.view.adapter.FindPregnancyInformationAdapter;
import joinclub.com.youai.view.infc.IPregnancyConsultationView;

/**
 * 孕期咨询Presenter
 */
public class FindPregnancyConsultationPresenter extends BasePresenter {

    /**
     * Used as a prefix in the debug toasts shown when AppConfig.isShowToast is set.
     */
    private final String TAG = getClass().getSimpleName();

    private IPregnancyConsultationView iPregnancyConsultationView;//咨询的View
    private IPregnancyModel iPregnancyModel;//咨询Model
    private Context context;
    private FindPregnancyInformationAdapter findPregnancyInformationAdapter;//Adapter适配器
    private int loadPaperNum = 1;//加载的页码
    /**
     * Refreshed from each successful reply and compared with loadPaperNum to detect the end of the
     * list.
     */
    private int totalPages = 0;//总页码数
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged updates the ListView.
     */
    private List<ConsultationPojo> consultationPojoList = new ArrayList<>();
    private boolean isFirstInto = true;//是否第一次进入该页面，只在第一次请求时显示加载框
    private boolean isLoadFailed = false;//是否未加载成功，是则当当前页码滑动到底部时不再增加页码
    private boolean isAlreadyToBottom = false;//是否已经滑动到底，是则不再增加页码

    public FindPregnancyConsultationPresenter(IPregnancyConsultationView iPregnancyConsultationView) {
        context = (Context)iPregnancyConsultationView;
        this.iPregnancyConsultationView = iPregnancyConsultationView;
        iPregnancyModel = new PregnancyModelImpl();
    }

    public void onCreate() {
        iPregnancyConsultationView.initViewData();
        iPregnancyConsultationView.setRefreshView();
        iPregnancyConsultationView.refreshData();
    }

    /**跳转搜索*/
    public void gotoSearch() {
        iPregnancyConsultationView.goToOtherPage(PageEnum.SEARCH,null);
    }

    /**
     * 设置孕期-咨询列表数据
     * @param isLoadMore 是否是滚动加载更多
     */
    public void setDataForList(final boolean isLoadMore) {
        // Captured as final so the callbacks can hide or show it later.
        final ListView infoLv = iPregnancyConsultationView.getListView();
        if (isFirstInto){
            iPregnancyConsultationView.showLoading();
        }
        // A refresh clears both stop flags, so a list that had reached its end can page again.
        if (!isLoadMore) {
            loadPaperNum = 1;
            isLoadFailed = false;
            isAlreadyToBottom = false;
        } else {//默认认为此时已经进行了初始化加载
            // If the last load more failed, the same page is asked for again. Example: page 2
            // fails, isLoadFailed becomes true, and the next scroll requests page 2 rather than 3.
            // After the end is reached the page is not advanced either.
            if (!isLoadFailed && !isAlreadyToBottom){
                loadPaperNum++;
            }
        }
        iPregnancyModel.getConsultationList(loadPaperNum, new IPregnancyModelGetConsultationListener() {
            @Override
            public void getConsultationSuccess(JSONObject jsonObject) {
                isLoadFailed = false;
                if (iPregnancyConsultationView != null) {
                    ConsultationListPojo consultationListPojo = JSON.toJavaObject(jsonObject, ConsultationListPojo.class);
                    // totalPages arrives as a value that Integer.valueOf converts, so the reply
                    // must carry a numeric string there.
                    totalPages = Integer.valueOf(consultationListPojo.getTotalPages());
                    List<ConsultationPojo> tempList = consultationListPojo.getArrays();
                    if (!isLoadMore){
                        // An empty first page hides the list and shows the no-data state. Nothing
                        // is cleared, and addAll below adds nothing.
                        if (tempList.size()<=0){
                            iPregnancyConsultationView.showNormalOrException(NetDataEnum.NO_DATA);
                            infoLv.setVisibility(View.GONE);
                        }else{
                            iPregnancyConsultationView.showNormalOrException(NetDataEnum.HAS_DATA);
                            infoLv.setVisibility(View.VISIBLE);
                            // Old rows are dropped only when a refresh brings new rows.
                            if (consultationPojoList.size() > 0){
                                consultationPojoList.clear();
                            }
                        }
                    }else if (loadPaperNum > totalPages) {//加载更多数据时
                        iPregnancyConsultationView.showToast("没有更多数据了。");
                        isAlreadyToBottom = true;
                        return;
                    }
                    consultationPojoList.addAll(tempList);
                    // The adapter is built once on the first successful load and only notified
                    // afterwards.
                    if (findPregnancyInformationAdapter == null) {
                        findPregnancyInformationAdapter = new FindPregnancyInformationAdapter(context, consultationPojoList);
                        infoLv.setAdapter(findPregnancyInformationAdapter);
                    } else {
                        findPregnancyInformationAdapter.notifyDataSetChanged();
                    }
                    // Only the first request showed the loading dialog, so only it hides it.
                    if (isFirstInto){
                        isFirstInto = false;
                        iPregnancyConsultationView.hideLoading();
                    }
                }
            }

            @Override
            public void getConsultationFailed(JSONObject jsonObject) {
                if (iPregnancyConsultationView != null) {
                    if (isFirstInto){
                        isFirstInto = false;
                        iPregnancyConsultationView.hideLoading();
                    }
                    // A failed load more keeps the rows already shown; only a failed refresh hides
                    // the list.
                    if (!isLoadMore) {//加载更多失败时保留已加载的数据
                        infoLv.setVisibility(View.GONE);
                        iPregnancyConsultationView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                    }
                    String msg = jsonObject.getString("msg");
                    // With the debug switch on, the user gets two toasts: one with code and msg,
                    // then the plain msg.
                    if (AppConfig.isShowToast) {
                        String code = jsonObject.getString("code");
                        iPregnancyConsultationView.showToast(TAG + ":setDataForList()failed,code:" + code + ";msg:" + msg);
                    }
                    iPregnancyConsultationView.showToast(msg);
                }
                // Set outside the null check, so the flag is updated even after the view is gone.
                if (isLoadMore){
                    isLoadFailed = true;
                }
            }

            @Override
            public void getResponseException(Exception e) {
                if (iPregnancyConsultationView != null) {
                    if (isFirstInto){
                        isFirstInto = false;
                        iPregnancyConsultationView.hideLoading();
                    }
                    // A response exception shows NET_ERROR, whereas a failure reply from the
                    // server shows LOAD_FAILED.
                    if (!isLoadMore) {
                        infoLv.setVisibility(View.GONE);
                        iPregnancyConsultationView.showNormalOrException(NetDataEnum.NET_ERROR);
                    }
                    if (AppConfig.isShowToast) {
                        iPregnancyConsultationView.showToast(TAG + ":setDataForList()have Exception:" + e);
                    }
                }
                if (isLoadMore){
                    isLoadFailed = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Callbacks that arrive later see null here and skip all view updates.
        iPregnancyConsultationView = null;

    }
}
