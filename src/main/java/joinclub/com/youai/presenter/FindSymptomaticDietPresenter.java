/*
 * Presents a paged list of symptom-diet entries. Every page is appended into one list that backs a
 * single adapter. A pull-to-refresh resets paging to page 1 and, when the refresh returns entries,
 * replaces the old ones. A load-more moves to the next page unless the last load-more failed or
 * the end was already reached. The flags below are shared between setDataForList and its async
 * callbacks, and the callbacks skip view work once onDestroy has cleared the view.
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
import joinclub.com.youai.model.impl.DietModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.pojo.SymptomListPojo;
import joinclub.com.youai.pojo.SymptomPojo;
import joinclub.com.youai.view.adapter.FindSymptomaticDietAdapter;
import joinclub.com.youai.view.infc.ISymptomaticDietView;

/**
 * 对症饮食列表
 */
public class FindSymptomaticDietPresenter extends BasePresenter {

    private final String TAG = getClass().getSimpleName();

    private Context context;

    private ISymptomaticDietView iSymptomaticDietView;
    private IDietModel iDietModel;
    private FindSymptomaticDietAdapter findSymptomaticDietAdapter;
    /**
     * 1-based number of the page requested last.
     */
    private int loadPaperNum = 1;
    /**
     * Page count reported by the most recent successful response. It is used to detect a load-more
     * past the end.
     */
    private int totalPages = 0;
    /**
     * The adapter holds this same list instance, so it is cleared and appended in place and then
     * notifyDataSetChanged refreshes the view.
     */
    private List<SymptomPojo> symptomPojoList = new ArrayList<>();
    /**
     * True until the first response of any kind arrives. The full-screen loading indicator is
     * shown and hidden only during that first request.
     */
    private boolean isFirstInto = true;
    private boolean isLoadFailed = false;
    private boolean isAlreadyToBottom = false;

    public FindSymptomaticDietPresenter(ISymptomaticDietView iSymptomaticDietView) {
        this.context = (Context) iSymptomaticDietView;
        this.iSymptomaticDietView = iSymptomaticDietView;
        this.iDietModel = new DietModelImpl();
    }

    public void onCreate() {
        iSymptomaticDietView.initViewData();
        iSymptomaticDietView.setRefreshView();
        iSymptomaticDietView.refreshData();
    }

    /**
     * 到搜索页面
     */
    public void gotoSearch() {
        iSymptomaticDietView.goToOtherPage(PageEnum.SEARCH, null);
    }

    public void setDataForList(final boolean isLoadMore) {
        final ListView infoLv = iSymptomaticDietView.getListView();
        if (isFirstInto) {
            iSymptomaticDietView.showLoading();
        }
        //下拉刷新重置页码
        if (!isLoadMore) {
            loadPaperNum = 1;
            isLoadFailed = false;
            isAlreadyToBottom = false;
        } else {
            //上拉加载更多，上次失败时重试同一页
            if (!isLoadFailed && !isAlreadyToBottom) {
                loadPaperNum++;
            }
        }
        iDietModel.getSymptomaticDietList(loadPaperNum, new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject object) {
                isLoadFailed = false;
                if (iSymptomaticDietView != null) {
                    SymptomListPojo symptomListPojo = JSON.toJavaObject(object, SymptomListPojo.class);
                    totalPages = Integer.valueOf(symptomListPojo.getTotalPages());
                    List<SymptomPojo> symptomPojos = symptomListPojo.getArrays();
                    if (!isLoadMore) {
                        if (symptomPojos.size() <= 0) {
                            iSymptomaticDietView.showNormalOrException(NetDataEnum.NO_DATA);
                            infoLv.setVisibility(View.GONE);
                        } else {
                            iSymptomaticDietView.showNormalOrException(NetDataEnum.HAS_DATA);
                            infoLv.setVisibility(View.VISIBLE);
                            // Old entries are cleared only when the refresh returns data. An empty
                            // refresh leaves them in the list but hides the ListView.
                            if (symptomPojoList.size() > 0) {
                                symptomPojoList.clear();
                            }
                        }
                    } else {
                        // Example: with totalPages 3, a load-more of page 4 shows the "no more
                        // data" toast, sets isAlreadyToBottom, and returns before anything is
                        // appended.
                        if (loadPaperNum > totalPages) {
                            iSymptomaticDietView.showToast("没有更多数据了。");
                            isAlreadyToBottom = true;
                            return;
                        }
                    }
                    symptomPojoList.addAll(symptomPojos);
                    //说明第一次进入不是刷新
                    if (findSymptomaticDietAdapter == null) {
                        findSymptomaticDietAdapter = new FindSymptomaticDietAdapter(context, symptomPojoList);
                        infoLv.setAdapter(findSymptomaticDietAdapter);
                    } else {
                        findSymptomaticDietAdapter.notifyDataSetChanged();
                    }
                    if (isFirstInto) {
                        isFirstInto = false;
                        iSymptomaticDietView.hideLoading();
                    }
                }
            }

            @Override
            public void getFailed(JSONObject object) {
                if (iSymptomaticDietView != null) {
                    if (isFirstInto) {
                        isFirstInto = false;
                        iSymptomaticDietView.hideLoading();
                    }
                    // A failed load-more keeps the rows already shown. Only a failed refresh hides
                    // the list and shows the failure state.
                    if (!isLoadMore) {//加载更多失败时保留已加载的数据
                        infoLv.setVisibility(View.GONE);
                        iSymptomaticDietView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                    }
                    String msg = object.getString("msg");
                    if (AppConfig.isShowToast) {
                        String code = object.getString("code");
                        iSymptomaticDietView.showToast(TAG + ":setDataForList()failed,code:" + code + ";msg:" + msg);
                    }
                    //Toast提示信息
                    iSymptomaticDietView.showToast(msg);
                }
                // This is set outside the null check, so the retry-same-page state holds even if
                // the view has been released.
                if (isLoadMore) {
                    isLoadFailed = true;
                }
            }

            @Override
            public void getResponseException(Exception exp) {
                if (iSymptomaticDietView != null) {
                    if (isFirstInto) {
                        isFirstInto = false;
                        iSymptomaticDietView.hideLoading();
                    }
                    if (!isLoadMore) {
                        infoLv.setVisibility(View.GONE);
                        iSymptomaticDietView.showNormalOrException(NetDataEnum.NET_ERROR);
                    }
                    if (AppConfig.isShowToast) {
                        iSymptomaticDietView.showToast(TAG + ":setDataForList()have Exception:" + exp);
                    }
                }
                if (isLoadMore) {
                    isLoadFailed = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        iSymptomaticDietView = null;
    }
}
