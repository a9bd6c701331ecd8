/*
 * Loads recipes for a diet tag page by page and shows them in the view's grid. The tag is chosen
 * by position from the array getDietInfo returns. Each successful response is appended to one
 * shared list, which a single adapter displays; that adapter is created on the first success. The
 * fields loadPaperNum, isLoadFailed and isAlreadyToBottom decide which page a load-more asks for.
 * An empty, failed or unreachable first page is reported by posting a NoDataOrErrorEvent.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.NoDataOrErrorEvent;
import joinclub.com.youai.model.impl.DietModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.pojo.RecipesListPojo;
import joinclub.com.youai.view.adapter.FindPregnanfWomenDietAdapter;
import joinclub.com.youai.view.infc.IDietsView;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现——查找适合孕妈咪的食疗法
 */
public class FindDietsPresenter extends BasePresenter{
    private final String TAG=getClass().getSimpleName();
    private Context context;
    private IDietsView iDietsView;
    private IDietModel iDietModel;
    private FindPregnanfWomenDietAdapter findPregnanfWomenDietAdapter;
    private List<RecipesDetailsPojo> recipesPojoList = new ArrayList<>();
    /**
     * The loading indicator shows only for the very first request, and the first response of any
     * kind clears it.
     */
    private boolean isFirstInto=true;
    /**
     * Page number the next request asks for; a refresh resets it to 1.
     */
    private int loadPaperNum=1;
    private boolean isLoadFailed=false,
            isAlreadyToBottom=false;
    private int totalPages=0;

    public FindDietsPresenter(IDietsView iDietsView, Context context) {
        this.context = context;
        this.iDietsView = iDietsView;

        iDietModel=new DietModelImpl();
    }

    public void onCreate(){
        iDietsView.initViewData();
        iDietsView.setRefreshView();
        iDietsView.refreshData();
    }

    /**
     * 请求数据接口
     */
    public void getRecipesByTag(int pos,final boolean isLoadMore){
        if(isFirstInto){
            iDietsView.showLoading();
        }

        String[] dietsArr=iDietModel.getDietInfo(context);
        // pos must be a valid index into the tag array, or this line throws
        // ArrayIndexOutOfBoundsException.
        String tagName=dietsArr[pos];
        if(!isLoadMore){
            loadPaperNum=1;
            isLoadFailed=false;
            isAlreadyToBottom=false;
        }else if(!isLoadFailed&&!isAlreadyToBottom){
            loadPaperNum++;
        }

        iDietModel.getRecipesByTag(tagName, loadPaperNum, new IBaseGetListener() {
            @Override
            public void getSuccess(JSONObject jsonObject) {
                isLoadFailed=false;
                if(iDietsView!=null) {
                    RecipesListPojo recipesListPojo = JSON.toJavaObject(jsonObject, RecipesListPojo.class);
                    totalPages = Integer.valueOf(recipesListPojo.getTotalPages());
                    List<RecipesDetailsPojo> recipesPojos = recipesListPojo.getArrays();
                    GridView infoGv=iDietsView.getGridView();
                    if (!isLoadMore) {
                        if (recipesPojos.size() > 0) {
                            NoDataOrErrorEvent noDataOrErrorEvent=new NoDataOrErrorEvent();
                            noDataOrErrorEvent.setNetDataEnum(NetDataEnum.HAS_DATA);
                            EventBus.getDefault().post(noDataOrErrorEvent);
                            infoGv.setVisibility(View.VISIBLE);

                            // A refresh that returns data replaces the old entries, and this clear
                            // must come before the addAll below.
                            if (recipesPojoList.size() > 0)
                                recipesPojoList.clear();
                        } else {
                            NoDataOrErrorEvent noDataOrErrorEvent=new NoDataOrErrorEvent();
                            noDataOrErrorEvent.setNetDataEnum(NetDataEnum.NO_DATA);
                            EventBus.getDefault().post(noDataOrErrorEvent);
                            infoGv.setVisibility(View.GONE);
                        }
                    } else {
                        // With totalPages 2, the load-more after page 2 requests page 3; since 3 >
                        // 2, the toast shows and isAlreadyToBottom stops further increments, so
                        // later load-mores request page 3 again and land here.
                        if (loadPaperNum > totalPages) {
                            iDietsView.showToast("没有更多数据了。");
                            isAlreadyToBottom = true;
                            return;
                        }
                    }

                    recipesPojoList.addAll(recipesPojos);
                    // The adapter is created once with recipesPojoList; later responses add to
                    // that same list and only call notifyDataSetChanged.
                    if (findPregnanfWomenDietAdapter == null) {
                        findPregnanfWomenDietAdapter = new FindPregnanfWomenDietAdapter(context,
                                recipesPojoList);
                        infoGv.setAdapter(findPregnanfWomenDietAdapter);
                    } else {
                        findPregnanfWomenDietAdapter.notifyDataSetChanged();
                    }

                    if(isFirstInto){
                        isFirstInto=false;
                        iDietsView.hideLoading();
                    }
                }
            }

            @Override
            public void getFailed(JSONObject jsonObject) {
                if(iDietsView!=null){
                    if(isFirstInto){
                        isFirstInto=false;
                        iDietsView.hideLoading();
                    }

                    if(!isLoadMore){//加载更多失败时保留已加载的数据
                        iDietsView.getGridView().setVisibility(View.GONE);
                        NoDataOrErrorEvent noDataOrErrorEvent=new NoDataOrErrorEvent();
                        noDataOrErrorEvent.setNetDataEnum(NetDataEnum.LOAD_FAILED);
                        EventBus.getDefault().post(noDataOrErrorEvent);
                    }

                    // The server's msg is always shown, and the detailed toast with the code
                    // appears only when AppConfig.isShowToast is set.
                    String msg=jsonObject.getString("msg");
                    if(AppConfig.isShowToast) {
                        String code=jsonObject.getString("code");
                        iDietsView.showToast(TAG+":getRecipesByTag()failed,"+"code:"+code+";msg:"+msg);
                    }

                    iDietsView.showToast(msg);
                }

                // Only load-more failures block the page increment, because a refresh resets to
                // page 1 anyway; the flag is set even when the view is already gone.
                if(isLoadMore)
                    isLoadFailed=true;
            }

            @Override
            public void getResponseException(Exception exp) {
                if(iDietsView!=null){
                    if(isFirstInto){
                        isFirstInto=false;
                        iDietsView.hideLoading();
                    }

                    if(!isLoadMore){
                        iDietsView.getGridView().setVisibility(View.GONE);
                        NoDataOrErrorEvent noDataOrErrorEvent=new NoDataOrErrorEvent();
                        noDataOrErrorEvent.setNetDataEnum(NetDataEnum.NET_ERROR);
                        EventBus.getDefault().post(noDataOrErrorEvent);
                    }

                    // Unlike getFailed, a network exception shows no message to the user unless
                    // AppConfig.isShowToast is set.
                    if(AppConfig.isShowToast)
                        iDietsView.showToast(TAG+":getRecipesByTag()have Exception:"+exp);
                }

                if(isLoadMore)
                    isLoadFailed=true;
            }
        });
    }

    /**
     * 跳详情
     */
    public void gotoRecipesDetails(){
        iDietsView.goToOtherPage(PageEnum.RECIPES_DETAILS,null);
    }

    @Override
    public void onDestroy() {
        // Callbacks check for a null view, so a response that arrives after this point only
        // updates the paging flags.
        iDietsView=null;
    }
}
