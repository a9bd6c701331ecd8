/*
 * Runs the search screen as the view half of a presenter pair: FindSearchPresenter drives the
 * logic and calls back through ISearchView to read the query, fill the lists and switch panels.
 * There are two panels. The pre-search panel holds hot tags and history, and the post-search panel
 * holds four result sections (nutrient elements, recipes, diet, news), each shown or hidden by a
 * boolean. A search starts in one of several ways: the search icon, the keyboard search key, the
 * retry area, a tapped hot tag or a tapped history row. Clearing the input back to empty restores
 * the pre-search panel and reloads the history.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;
import java.util.Set;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.FindSearchPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.KeyBoardUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.ISearchView;
import joinclub.com.youai.widget.ListViewForScroll;

/**
 * 发现首页的搜索
 */
public class FindSearchActivity extends BaseActivity implements ISearchView, View.OnClickListener {

    /**
     * Kept as the Activity itself so the listener callbacks can pass it to KeyBoardUtils.
     */
    private Context context;
    /**
     * Created in onCreate before any view is bound. It must exist before initView, which calls
     * into it.
     */
    private FindSearchPresenter findSearchPresenter;

    private ImageView backImg;
    private LinearLayout searchImgLayout;//搜索图标的layout
    private ListView historySearchLv;//历史搜索记录的列表
    private EditText searchEdit;//搜索输入框
    /**
     * Stays null until setTagFlowAdapter runs. The text watcher later calls notifyDataChanged on
     * it.
     */
    private TagAdapter<String> hotLabelAdapter;

    /**
     * Hot tags are rendered in this layout, and the presenter can also reach it through
     * getTagFlowLayout.
     */
    private TagFlowLayout mFlowLayout;
    //搜索之前
    private LinearLayout beforeSearchLayout;
    //搜索之后
    private LinearLayout afterSearchLayout;

    //营养元素
    private LinearLayout nutrientElementLayout;
    //菜谱
    private LinearLayout recipesLayout;
    //饮食
    private LinearLayout dietLayout;
    //资讯
    private LinearLayout consultationLayout;
    //营养元素的列表
    private ListViewForScroll nutrientElementLv;
    //菜谱的列表
    private ListViewForScroll recipesLv;
    //饮食的列表
    private ListViewForScroll dietLv;
    //资讯的列表
    private ListViewForScroll consultationLv;

    //异常情况下的layout
    private LinearLayout exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;

    @Override
    public void initViewData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before setContentView, but it is only used after initView has
        // bound every field.
        super.onCreate(savedInstanceState);
        context = this;
        findSearchPresenter = new FindSearchPresenter(this);
        setContentView(R.layout.activity_find_search);
        initView();
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setOnClickListener(this);

        searchImgLayout = (LinearLayout) findViewById(R.id.searchImgLayout);
        searchImgLayout.setOnClickListener(this);

        historySearchLv = (ListView) findViewById(R.id.historySearchLv);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        beforeSearchLayout = (LinearLayout) findViewById(R.id.beforeSearchLayout);
        afterSearchLayout = (LinearLayout) findViewById(R.id.afterSearchLayout);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.labelLayout);

        nutrientElementLayout = (LinearLayout) findViewById(R.id.nutrientElementLayout);
        recipesLayout = (LinearLayout) findViewById(R.id.recipesLayout);
        dietLayout = (LinearLayout) findViewById(R.id.dietLayout);
        consultationLayout = (LinearLayout) findViewById(R.id.consultationLayout);
        nutrientElementLv = (ListViewForScroll) findViewById(R.id.nutrientElementLv);
        recipesLv = (ListViewForScroll) findViewById(R.id.recipesLv);
        dietLv = (ListViewForScroll) findViewById(R.id.dietLv);

        consultationLv = (ListViewForScroll) findViewById(R.id.consultationLv);
        exceptionLayout = (LinearLayout) findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) findViewById(R.id.exceptionTxt);

        // The presenter calls come after every findViewById. If they call back into this view (for
        // example setTagFlowAdapter or softKeyBoardSearch), the fields those methods touch are
        // already set.
        findSearchPresenter.onCreate();
        findSearchPresenter.setSoftKeyBoardSearch();
        findSearchPresenter.setLocalHotTag();
        findSearchPresenter.setHistoryKeyWords();
    }

    @Override
    public void onClick(View v) {
        // Both clickable views are dispatched here by id. Any other id falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.backImg:
                // The keyboard is closed before finish so it does not stay up over the previous
                // screen.
                KeyBoardUtils.closeKeybord(searchEdit, context);
                finish();
                break;
            case R.id.searchImgLayout:
                // Passing null leaves the presenter to pick the query itself, presumably via
                // getCurrentSearchContent; the same null call is used by the keyboard action and
                // by retry.
                findSearchPresenter.searchByContent(null);
                break;
        }
    }

    @Override
    public void showLoading() {
        // mBabyLoadingView comes from BaseActivity and is shown through the support fragment
        // manager with an empty tag.
        mBabyLoadingView.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {

    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public TagFlowLayout getTagFlowLayout() {
        return mFlowLayout;
    }

    @Override
    public void setTagFlowAdapter(final String[] hotLabels) {
        hotLabelAdapter = new TagAdapter<String>(hotLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated against mFlowLayout for its layout params, but it is not
                // attached (false); the flow layout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_find_search_tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(hotLabelAdapter);

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A tap that deselects a tag reports an empty set, and that must not start a
                // search.
                if (selectPosSet.isEmpty()) {//取消选中时不搜索
                    return;
                }
                KeyBoardUtils.closeKeybord(searchEdit, context);
                int position = 0;
                // The loop keeps whichever position the set yields last. With a single selection
                // such as {3}, position becomes 3.
                for (Integer id : selectPosSet) {
                    position = id;
                }

                final int finalPosition = position;
                // The search is posted 200 ms later on a Handler made on the current thread, after
                // the keyboard-close call above has run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findSearchPresenter.showSearchHotLabelResult(hotLabels, finalPosition);
                    }
                }, 200);
            }
        });
    }

    /**
     * Always switches to the result panel, whatever the key is. The key must be the text just put
     * into searchEdit: setSelection(key.length()) puts the cursor at its end, so "milk" gives
     * position 4. A longer key would be out of range.
     */
    private void hideOrShowSearchLayout(String key) {
        beforeSearchLayout.setVisibility(View.GONE);
        afterSearchLayout.setVisibility(View.VISIBLE);
        searchEdit.setSelection(key.length());
    }

    @Override
    public void showSearchHotLabelResult(String hotLabel) {
        // The label is written into the input first so the cursor position set next matches its
        // length.
        searchEdit.setText(hotLabel);
        hideOrShowSearchLayout(hotLabel);
    }

    @Override
    public void setSearchTextView() {
        // Only the change to empty is acted on here. A non-empty edit never searches by itself; a
        // search needs an explicit trigger.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input means the user cleared the query, so the pre-search panel returns
                // with refreshed tags and history.
                if (s.toString().length() <= 0) {
                    beforeSearchLayout.setVisibility(View.VISIBLE);
                    afterSearchLayout.setVisibility(View.GONE);
                    // This depends on setTagFlowAdapter having run first, since hotLabelAdapter is
                    // null until then.
                    hotLabelAdapter.notifyDataChanged();
                    findSearchPresenter.refreshKeyWords();
                    findSearchPresenter.setHistoryKeyWords();
                    //清空搜索状态
                    BusinessUtils.INSTANCE.showExceptionLayout(NetDataEnum.HAS_DATA, null,
                            exceptionLayout, exceptionIv, exceptionTxt);
                }
            }
        });
    }

    @Override
    public String getCurrentSearchContent() {
        // The current query is read live from the input each time the presenter asks.
        return searchEdit.getText().toString();
    }

    @Override
    public ListView getKeyWordsListView() {
        return historySearchLv;
    }

    @Override
    public void setHistorySearchLvListener() {
        historySearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The tapped row is tinted at once, and the search follows 200 ms later on the
                // current thread's Handler.
                view.setBackgroundColor(Color.parseColor("#f1f1f1"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the position is passed; the presenter resolves the keyword and
                        // calls showSearchHistoryKeyWordResult back.
                        findSearchPresenter.showSearchHistoryKeyWordResult(position);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void showSearchHistoryKeyWordResult(String keyword, int position) {
        searchEdit.setText(keyword);
        hideOrShowSearchLayout(keyword);
    }

    @Override
    public void showOrHideNutrientElementLayout(boolean isHasNutrientElement) {
        if (isHasNutrientElement) {
            nutrientElementLayout.setVisibility(View.VISIBLE);
        } else {
            nutrientElementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideRecipesLayout(boolean isHasRecipes) {
        if (isHasRecipes) {
            recipesLayout.setVisibility(View.VISIBLE);
        } else {
            recipesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideDietLayout(boolean isHasDiet) {
        if (isHasDiet) {
            dietLayout.setVisibility(View.VISIBLE);
        } else {
            dietLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideConsultationLayout(boolean isHasConsultation) {
        if (isHasConsultation) {
            consultationLayout.setVisibility(View.VISIBLE);
        } else {
            consultationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ListViewForScroll getNutrientElementLv() {
        return nutrientElementLv;
    }

    @Override
    public ListViewForScroll getRecipesLv() {
        return recipesLv;
    }

    @Override
    public ListViewForScroll getDietLv() {
        return dietLv;
    }

    @Override
    public ListViewForScroll getConsultationLv() {
        return consultationLv;
    }

    @Override
    public void softKeyBoardSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH triggers a search. Returning false in every case leaves
                // the action unconsumed for default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        findSearchPresenter.searchByContent(null);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public LinearLayout getBeforeSearchLayout() {
        return beforeSearchLayout;
    }

    @Override
    public LinearLayout getAfterSearchLayout() {
        return afterSearchLayout;
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {
        // Null is passed where the diet screen passes its refresh view, so only the exception
        // views are handed over here.
        BusinessUtils.INSTANCE.showExceptionLayout(netDataEnum, null,
                exceptionLayout, exceptionIv, exceptionTxt);

        // The retry callback repeats the same search by content, with null as the argument.
        BusinessUtils.INSTANCE.reClick(netDataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                findSearchPresenter.searchByContent(null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the Activity's own destroy.
        findSearchPresenter.onDestroy();
        super.onDestroy();
    }
}
