/*
 * Shows one pregnancy recipe, looked up by the name passed in the launching intent under
 * "recipesName". The recipe is shown as tag labels, an ingredient table, cooking steps and a
 * background image. PregnancyRecipesPresenter drives the screen: this activity binds the views and
 * hands them out through the getters. The presenter calls back here for loading, toasts,
 * navigation and error states. A failed load shows an exception layout, and tapping it requests
 * the same recipe name again.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.PregnancyRecipesPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IPregnancyRecipesView;

public class PregnancyRecipesActivity extends BaseActivity implements IPregnancyRecipesView, View.OnClickListener{
    private PregnancyRecipesPresenter pregnancyRecipesPresenter;
    private TextView leftTxt, recipesNameTxt;
    private ScrollView backgroundSv;
    private LinearLayout leftImgLayout, rightImgLayout, cookingLayout, exceptionLayout;
    private ImageView rightImg, recipesBgLayout, exceptionIv;
    private TagFlowLayout mFlowLayout;
    private TableLayout ingredientsLayout;
    private TagAdapter<String> hotLabelAdapter;
    private TextView exceptionTxt;
    private Context context;


    /**
     * Read from the intent in initViewData and reused by the retry handler, so a retry asks for
     * the same recipe. It is null if the launching intent carries no such extra.
     */
    private String recipesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView; this works because the presenter is not used until the
        // last line of initView.
        pregnancyRecipesPresenter = new PregnancyRecipesPresenter(this);
        setContentView(R.layout.activity_pregnancy_recipes);
        context = this;
        initView();
    }

    private void initView() {
        leftTxt = (TextView) findViewById(R.id.leftTxt);
        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(PregnancyRecipesActivity.this);
        rightImgLayout = (LinearLayout) findViewById(R.id.rightImgLayout);
        rightImgLayout.setOnClickListener(PregnancyRecipesActivity.this);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        recipesNameTxt = (TextView) findViewById(R.id.recipesNameTxt);
        backgroundSv = (ScrollView) findViewById(R.id.backgroundSv);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.labelLayout);
        ingredientsLayout = (TableLayout) findViewById(R.id.ingredientsLayout);
        cookingLayout = (LinearLayout) findViewById(R.id.cookingLayout);
        recipesBgLayout = (ImageView) findViewById(R.id.recipesBgLayout);

        exceptionLayout = (LinearLayout) findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) findViewById(R.id.exceptionTxt);

        // Called after every view field is bound, so getters used by the presenter's callbacks
        // return real views.
        pregnancyRecipesPresenter.onCreate();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rightImgLayout:
                pregnancyRecipesPresenter.gotoSearch();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        rightImgLayout.setVisibility(View.VISIBLE);

        leftTxt.setText("孕期食谱");
        rightImg.setImageResource(R.mipmap.icon_shearch);

        // Passed on as-is, including null when the extra is missing.
        recipesName = getIntent().getStringExtra("recipesName");

        pregnancyRecipesPresenter.getRecipesByName(recipesName);
    }

    @Override
    public void showLoading() {
        // Shows the inherited loading view through the fragment manager with an empty tag.
        mBabyLoadingView.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        mBabyLoadingView.dismiss();
    }

    @Override
    public void goToOtherPage(PageEnum page, Map<String, Object> extras) {
        // Only SEARCH opens another screen, and it ignores extras. Any other page value does
        // nothing.
        switch (page) {
            case SEARCH:
                startActivity(new Intent(PregnancyRecipesActivity.this,
                        FindSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String toastStr) {
        ToastUtils.showShort(this, toastStr);
    }

    @Override
    public void showNormalOrException(final NetDataEnum exception) {
        // BusinessUtils shows or hides the exception layout for the given state. A tap on that
        // layout re-issues the request with the saved recipesName.
        BusinessUtils.INSTANCE.showExceptionLayout(exception, null,
                exceptionLayout, exceptionIv, exceptionTxt);
        BusinessUtils.INSTANCE.reClick(exception, exceptionLayout,
                new BusinessUtils.ReClick() {
                    @Override
                    public void reclick() {
                        pregnancyRecipesPresenter.getRecipesByName(recipesName);
                    }
                });
    }

    @Override
    public TextView getRecipesTxt() {
        return recipesNameTxt;
    }

    @Override
    public ScrollView getBackgroundSv() {
        return backgroundSv;
    }

    @Override
    public TagFlowLayout getTagFlowLayout() {
        return mFlowLayout;
    }

    @Override
    public void setTagFlowAdapter(final String[] array) {
        // Builds one TextView per tag string in the array, replacing any previous adapter.
        hotLabelAdapter = new TagAdapter<String>(array) {
            @Override
            public View getView(FlowLayout parent, int position, String info) {
                // Inflated with the flow layout as parent but not attached, so the layout params
                // match TagFlowLayout while the layout adds the view itself.
                TextView tv = (TextView) mInflater
                        .inflate(
                                R.layout.item_find_recipes_tag_tv,
                                mFlowLayout, false);

                // mutate() gives this tag its own drawable state. Recolouring one tag then does
                // not change the background of other tags inflated from the same resource.
                GradientDrawable myGrad = (GradientDrawable)tv.getBackground().mutate();
                // The label colour is chosen from the tag's position by BusinessUtils.
                BusinessUtils.INSTANCE.setColorForLabels(context, position, myGrad);
                tv.setText(info);
                // setTextSize(float) takes scaled pixels, so this is 12sp.
                tv.setTextSize(12);
                return tv;
            }
        };
        mFlowLayout.setAdapter(hotLabelAdapter);
    }

    @Override
    public TableLayout getTableLayout() {
        return ingredientsLayout;
    }

    @Override
    public LinearLayout getCookingLayout() {
        return cookingLayout;
    }

    @Override
    public ImageView getRecipesBgLayout() {
        return recipesBgLayout;
    }

    @Override
    protected void onDestroy() {
        pregnancyRecipesPresenter.onDestroy();
        super.onDestroy();
    }
}
