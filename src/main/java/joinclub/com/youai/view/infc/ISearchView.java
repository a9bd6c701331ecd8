/*
 * View contract for the search screen. Before a search, a layout with hot-search tags and keyword
 * history is shown; after a search, a layout with four result lists is shown, each toggled by its
 * own showOrHide method. The presenter reads the search box text, wires the search box and the
 * keyboard enter key, and feeds labels and history entries.
 */
package joinclub.com.youai.view.infc;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.zhy.view.flowlayout.TagFlowLayout;

import joinclub.com.youai.widget.ListViewForScroll;

public interface ISearchView extends IBaseView{

    /**
     * One list per result category: nutrient elements, recipes, consultation and diet, matching
     * the four showOrHide methods below.
     */
    ListViewForScroll getNutrientElementLv();
    ListViewForScroll getRecipesLv();
    ListViewForScroll getConsultationLv();
    ListViewForScroll getDietLv();

    /**
     * 获取搜索框的值
     */
    String getCurrentSearchContent();

    /**
     * 搜索框点击监听
     */
    void setSearchTextView();

    /**
     * 键盘回车键的监听
     */
    void softKeyBoardSearch();

    /**
     * 搜索栏后的布局
     */
    LinearLayout getAfterSearchLayout();

    /**
     * 搜索栏前的布局
     */
    LinearLayout getBeforeSearchLayout();

    /**
     * 显示热门搜索内容结果
     */
    void showSearchHotLabelResult(String searchContent);

    /**
     * 搜索历史
     * */
    void showSearchHistoryKeyWordResult(String keyword, int position);

    /**
     * 搜索历史关键词
     */
    ListView getKeyWordsListView();

    /**
     * 初始化TagFlowLayout
     * */
    void setTagFlowAdapter(String[] labels);

    /**
     * 热门搜索标签控件
     * */
    TagFlowLayout getTagFlowLayout();

    /**
     * 历史搜索页面长按监听
     * */
    void setHistorySearchLvListener();

    /**
     * 显示判断与营养元素相关的布局
     * */
    void showOrHideNutrientElementLayout(boolean shouldShow);

    /**
     * 显示判断与食谱相关的布局
     * */
    void showOrHideRecipesLayout(boolean shouldShow);

    /**
     * 显示判断与资讯相关的布局
     * */
    void showOrHideConsultationLayout(boolean shouldShow);

    /**
     * 显示判断与今日饮食相关的布局
     * */
    void showOrHideDietLayout(boolean shouldShow);
}
