/*
 * Drives a search screen: it shows hot-search tags, keeps a list of past keywords, and runs
 * keyword searches. Hot tags come from the field, then the application cache, then the model's
 * local source. A network refresh happens only when the saved search date is more than three days
 * old. A search returns four result lists (consultations, symptoms, nutrient elements, recipes),
 * and each is bound to its own list view or hidden when empty. Every network callback checks
 * iSearchView for null, because onDestroy clears it and a late response must then do nothing.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.model.impl.SearchModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.ISearchModel;
import joinclub.com.youai.pojo.ConsultationPojo;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.pojo.SearchResultPojo;
import joinclub.com.youai.pojo.SymptomPojo;
import joinclub.com.youai.utils.ListScrollUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.adapter.FindSearchAdapter;
import joinclub.com.youai.view.adapter.FindSearchForConsultationAdapter;
import joinclub.com.youai.view.adapter.FindSearchForDietAdapter;
import joinclub.com.youai.view.adapter.FindSearchForNutrientElementAdapter;
import joinclub.com.youai.view.adapter.FindSearchForRecipesAdapter;
import joinclub.com.youai.view.infc.ISearchView;
import joinclub.com.youai.widget.ListViewForScroll;

public class FindSearchPresenter extends BasePresenter {

    private final String TAG = getClass().getSimpleName();

    private BaseApplication baseApplication;
    private Context context;

    private ISearchView iSearchView;
    private ISearchModel iSearchModel;

    private String[] hotLabels;
    private List<String> keyWords;

    public FindSearchPresenter(ISearchView iSearchView) {
        this.baseApplication = BaseApplication.getApplication();
        // The view must also be a Context (for example an Activity); otherwise this cast throws
        // ClassCastException when the presenter is built.
        this.context = (Context) iSearchView;
        this.iSearchView = iSearchView;
        this.iSearchModel = new SearchModelImpl();
        // keyWords is assigned only here and in refreshKeyWords. saveSearchKeyWords and
        // deleteKeyWords go through the model without reassigning it, so call refreshKeyWords
        // before showing the list again.
        this.keyWords = iSearchModel.getHistoryKeyWords2();
    }

    public void refreshKeyWords() {
        keyWords = iSearchModel.getHistoryKeyWords2();
    }

    public void onCreate() {
        iSearchView.initViewData();
        iSearchView.setSearchTextView();
    }

    /**
     * 设置软键盘虚拟按键为搜索键
     */
    public void setSoftKeyBoardSearch() {
        iSearchView.softKeyBoardSearch();
    }

    /**
     * 设置本地数据库热门标签
     */
    public void setLocalHotTag() {
        final String searchHotLabelTime = baseApplication.getSearchTime();
        // An empty saved time means no tag fetch has been recorded yet. The local labels are used,
        // and today's date is stored so later calls have something to compare against.
        if (TextUtils.isEmpty(searchHotLabelTime)) {
            getLocalLabel();
            setHotLabelsForTagFlowLayout();
        } else {
            try {
                //与上次记录时间比较超过3天说明数据陈旧，重新请求网络
                final String newSearchTime = TimeAndDateUtils.formatyMdDate2(new Date());
                // The comparison is strictly greater than 3. A gap of 4 days triggers a network
                // request, while a gap of exactly 3 still shows the cached tags.
                if (TimeAndDateUtils.getDaySub2(searchHotLabelTime, newSearchTime) > 3) {
                    iSearchModel.getHotSearchWord(new IBaseGetListener() {
                        @Override
                        public void getSuccess(JSONObject object) {
                            if (iSearchView != null) {
                                JSONArray jsonArray = object.getJSONArray("hot_search_words");
                                hotLabels = new String[jsonArray.size()];
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    hotLabels[i] = jsonArray.get(i).toString();
                                }
                                //applicationContext保存搜索时间  搜索标签
                                baseApplication.setSearchTime(newSearchTime);
                                baseApplication.setHotLabels(hotLabels);
                                setHotLabelsForTagFlowLayout();
                            }
                        }

                        @Override
                        public void getFailed(JSONObject object) {
                            if (iSearchView != null) {
                                if (AppConfig.isShowToast) {
                                    String code = object.getString("code");
                                    String msg = object.getString("msg");
                                    iSearchView.showToast(TAG + ":setLocalHotTag()failed,code:" + code + ";msg:" + msg);
                                }
                                // On failure the previous labels are still shown, through the same
                                // fallback chain used when no fetch is needed.
                                setHotLabelsForTagFlowLayout();
                            }
                        }

                        @Override
                        public void getResponseException(Exception exp) {
                            if (iSearchView != null) {
                                if (AppConfig.isShowToast) {
                                    iSearchView.showToast(TAG + ":setLocalHotTag()have Exception:" + exp);
                                }
                                setHotLabelsForTagFlowLayout();
                            }
                        }
                    });
                } else {
                    setHotLabelsForTagFlowLayout();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads tags from the model's local source and writes them, with today's date, into the
     * application. This restarts the three-day staleness clock.
     */
    private void getLocalLabel() {
        String timeStr;
        //从本地获取热门标签
        hotLabels = iSearchModel.getLocalHotLabel(context);
        timeStr = TimeAndDateUtils.formatyMdDate2(new Date());
        baseApplication.setSearchTime(timeStr);
        baseApplication.setHotLabels(hotLabels);
    }

    private void setHotLabelsForTagFlowLayout() {
        //获取app保存的标签
        if (hotLabels == null || hotLabels.length <= 0) {
            hotLabels = baseApplication.getHotLabels();
        }
        if (hotLabels == null || hotLabels.length <= 0) {
            // Reaching this line also overwrites the stored search time with today, through
            // getLocalLabel.
            getLocalLabel();
        }
        //设置单选
        iSearchView.getTagFlowLayout().setMaxSelectCount(1);
        iSearchView.setTagFlowAdapter(hotLabels);
    }

    /**
     * 显示热门搜索结果
     *
     * @param hotLabels hotLabels
     * @param position  position
     */
    public void showSearchHotLabelResult(String[] hotLabels, int position) {
        // position must be a valid index into the hotLabels array passed in, not necessarily the
        // field of the same name.
        iSearchView.showSearchHotLabelResult(hotLabels[position]);
        searchByContent(hotLabels[position]);
    }

    /**
     * 显示历史搜索记录结果
     *
     * @param position position
     */
    public void showSearchHistoryKeyWordResult(int position) {
        // position must be a valid index into keyWords as last loaded by the constructor or
        // refreshKeyWords.
        String keyword = keyWords.get(position);
        searchByContent(keyword);
        iSearchView.showSearchHistoryKeyWordResult(keyword, position);
    }

    /**
     * 存储搜索历史关键字
     */
    public void saveSearchKeyWords() {
        // Saves whatever the input field holds when this runs, not the content argument given to
        // searchByContent. Empty input is ignored.
        String keyword = iSearchView.getCurrentSearchContent();
        if (!TextUtils.isEmpty(keyword)) {
            iSearchModel.saveLocalHistoryKeyWords2(keyword);
        }
    }

    public void setHistoryKeyWords() {
        setHistoryKeyWordList(keyWords);
    }

    /**
     * 设置历史关键字列表
     *
     * @param keyWordList keyWordList
     */
    public void setHistoryKeyWordList(List<String> keyWordList) {
        // A null list leaves the history list view untouched. Each non-null call builds a fresh
        // adapter that also receives this presenter.
        if (keyWordList != null) {
            ListView historySearchLv = iSearchView.getKeyWordsListView();
            FindSearchAdapter searchAdapter = new FindSearchAdapter(context, keyWordList, historySearchLv, this);
            historySearchLv.setAdapter(searchAdapter);
            ListScrollUtils.setListViewHeightBasedOnChildren(historySearchLv);
            iSearchView.setHistorySearchLvListener();
        }
    }

    /**
     * 删除关键字
     *
     * @param position position
     */
    public void deleteKeyWords(int position) {
        iSearchModel.deleteKeyWord2(position);
    }

    /**
     * 搜索结果
     *
     * @param content content
     */
    public void searchByContent(String content) {
        // Both layouts are fetched before the request so the callbacks can switch their visibility
        // without asking the view again.
        final LinearLayout beforeSearchLayout = iSearchView.getBeforeSearchLayout();
        final LinearLayout afterSearchLayout = iSearchView.getAfterSearchLayout();
        String contentStr = content;
        //如果搜索内容为空 取当前输入的内容
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = iSearchView.getCurrentSearchContent();
        }
        if (TextUtils.isEmpty(contentStr)) {
            iSearchView.showToast("请输入关键字");
        } else {
            iSearchView.showLoading();
            // The page argument is always 1, so only the first page of results is ever requested
            // here.
            iSearchModel.searchByKeyWords(contentStr, 1, new IBaseGetListener() {
                @Override
                public void getSuccess(JSONObject object) {
                    if (iSearchView != null) {
                        // Each of the four lists is shown or hidden on its own before the overall
                        // state is chosen below.
                        SearchResultPojo searchResultPojo = JSON.toJavaObject(object, SearchResultPojo.class);
                        List<ConsultationPojo> consultationPojoList = searchResultPojo.getConsults();
                        showConsultationResult(consultationPojoList);
                        List<SymptomPojo> symptomPojoList = searchResultPojo.getSymptoms();
                        showDietResult(symptomPojoList);
                        List<NutrientElementPojo> elementPojoList = searchResultPojo.getElements();
                        showNutrientElementResult(elementPojoList);
                        List<RecipesDetailsPojo> recipesDetailsPojoList = searchResultPojo.getShiPus();
                        showRecipesResult(recipesDetailsPojoList);

                        // If all four lists are empty, the screen shows NO_DATA and both layouts
                        // are hidden. The keyword is saved to history only when at least one list
                        // has entries.
                        if (consultationPojoList.size() <= 0 && symptomPojoList.size() <= 0 && elementPojoList.size() <= 0 && recipesDetailsPojoList.size() <= 0) {
                            iSearchView.showNormalOrException(NetDataEnum.NO_DATA);
                            beforeSearchLayout.setVisibility(View.GONE);
                            afterSearchLayout.setVisibility(View.GONE);
                        } else {
                            //有结果时  前部布局关闭隐藏 显示结果布局
                            iSearchView.showNormalOrException(NetDataEnum.HAS_DATA);
                            beforeSearchLayout.setVisibility(View.GONE);
                            afterSearchLayout.setVisibility(View.VISIBLE);
                            saveSearchKeyWords();
                        }
                        iSearchView.hideLoading();
                    }
                }

                @Override
                public void getFailed(JSONObject object) {
                    if (iSearchView != null) {
                        iSearchView.hideLoading();
                        iSearchView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                        beforeSearchLayout.setVisibility(View.GONE);
                        afterSearchLayout.setVisibility(View.GONE);
                        // The server message is always shown to the user. The code and tag prefix
                        // are added in a second toast only when AppConfig.isShowToast is set.
                        String msg = object.getString("msg");
                        if (AppConfig.isShowToast) {
                            String code = object.getString("code");
                            iSearchView.showToast(TAG + ":searchByContent()failed,code:" + code + ";msg:" + msg);
                        }
                        iSearchView.showToast(msg);
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iSearchView != null) {
                        iSearchView.hideLoading();
                        iSearchView.showNormalOrException(NetDataEnum.NET_ERROR);
                        beforeSearchLayout.setVisibility(View.GONE);
                        afterSearchLayout.setVisibility(View.GONE);
                        if (AppConfig.isShowToast) {
                            iSearchView.showToast(TAG + ":searchByContent()have Exception:" + exp);
                        }
                    }
                }
            });
        }
    }

    /**
     * 营养成分结果
     *
     * @param elementPojoList elementPojoList
     */
    private void showNutrientElementResult(List<NutrientElementPojo> elementPojoList) {
        // Each of the four show methods follows this pattern: hide the section on an empty list,
        // or show it and attach a new adapter built from that list.
        if (elementPojoList.size() <= 0) {
            iSearchView.showOrHideNutrientElementLayout(false);
        } else {
            iSearchView.showOrHideNutrientElementLayout(true);
            FindSearchForNutrientElementAdapter adapter = new
                    FindSearchForNutrientElementAdapter(context, elementPojoList);
            ListViewForScroll nutrientElementLv = iSearchView.getNutrientElementLv();
            nutrientElementLv.setAdapter(adapter);
        }
    }

    /**
     * 问诊结果
     *
     * @param consultationPojoList consultationPojoList
     */
    private void showConsultationResult(List<ConsultationPojo> consultationPojoList) {
        if (consultationPojoList.size() <= 0) {
            iSearchView.showOrHideConsultationLayout(false);
        } else {
            iSearchView.showOrHideConsultationLayout(true);
            FindSearchForConsultationAdapter adapter = new
                    FindSearchForConsultationAdapter(context, consultationPojoList);
            ListViewForScroll consultationLv = iSearchView.getConsultationLv();
            consultationLv.setAdapter(adapter);
        }
    }

    /**
     * 食谱结果
     *
     * @param recipesDetailsPojoList recipesDetailsPojoList
     */
    private void showRecipesResult(List<RecipesDetailsPojo> recipesDetailsPojoList) {
        if (recipesDetailsPojoList.size() <= 0) {
            iSearchView.showOrHideRecipesLayout(false);
        } else {
            iSearchView.showOrHideRecipesLayout(true);
            FindSearchForRecipesAdapter adapter = new
                    FindSearchForRecipesAdapter(context, recipesDetailsPojoList);
            ListViewForScroll recipesLv = iSearchView.getRecipesLv();
            recipesLv.setAdapter(adapter);
        }
    }

    /**
     * 不良症状结果
     *
     * @param symptomPojoList symptomPojoList
     */
    private void showDietResult(List<SymptomPojo> symptomPojoList) {
        if (symptomPojoList.size() <= 0) {
            iSearchView.showOrHideDietLayout(false);
        } else {
            iSearchView.showOrHideDietLayout(true);
            FindSearchForDietAdapter adapter = new
                    FindSearchForDietAdapter(context, symptomPojoList);
            ListViewForScroll dietLv = iSearchView.getDietLv();
            dietLv.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        // After this, each callback's null check turns a late response into a no-op.
        iSearchView = null;
    }

}
