/*
 * Fetches a recipe by name from an IDietModel and builds its detail screen: title, background
 * image, tag list, a two-column ingredient table and numbered cooking steps. The ingredient rows
 * and step texts are created in code and added to containers supplied by the view. Those
 * containers are emptied first, so a second lookup replaces the previous content rather than
 * appending to it. On success the scroll view is shown with HAS_DATA. A server failure hides it
 * with LOAD_FAILED, and an exception hides it with NET_ERROR. onDestroy clears the view so late
 * callbacks are ignored.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.DietModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.utils.network.PictureUtils;
import joinclub.com.youai.view.infc.IPregnancyRecipesView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class PregnancyRecipesPresenter extends BasePresenter {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private IPregnancyRecipesView iPregnancyRecipesView;
    private IDietModel mIDietModel;

    public PregnancyRecipesPresenter(IPregnancyRecipesView iPregnancyRecipesView) {
        // The view must be a Context, and it is also used to create every row and text view built
        // below.
        this.context = (Context) iPregnancyRecipesView;
        this.iPregnancyRecipesView = iPregnancyRecipesView;
        mIDietModel = new DietModelImpl();
    }

    public void onCreate() {
        iPregnancyRecipesView.initViewData();
    }

    /**
     * 跳转到搜索页面
     */
    public void gotoSearch() {
        iPregnancyRecipesView.goToOtherPage(PageEnum.SEARCH, null);
    }

    /**
     * Created when the presenter is constructed, so it is bound to that thread's Looper. It is
     * passed to PictureUtils for loading the background image.
     */
    Handler handler = new Handler();

    /**
     * 按名称获取菜谱详情并显示
     */
    public void getRecipesByName(String name) {
        // A null or empty name does nothing: no loading indicator is shown and no request is sent.
        if (!TextUtils.isEmpty(name)) {
            iPregnancyRecipesView.showLoading();
            mIDietModel.getRecipesByName(name, new IBaseGetListener() {
                @Override
                public void getSuccess(JSONObject jsonObject) {
                    if (iPregnancyRecipesView != null) {
                        // The whole response object is mapped onto RecipesDetailsPojo, and every
                        // field read below comes from that mapping.
                        RecipesDetailsPojo recipesDetailsPojo = JSON.toJavaObject(jsonObject, RecipesDetailsPojo.class);
                        // 显示菜谱名称
                        TextView recipesNameTxt = iPregnancyRecipesView.getRecipesTxt();
                        recipesNameTxt.setText(recipesDetailsPojo.getName());
                        // 背景图片
                        if (!TextUtils.isEmpty(recipesDetailsPojo.getImg())) {
                            ImageView recipesBgLayout = iPregnancyRecipesView.getRecipesBgLayout();
                            PictureUtils.INSTANCE.setDrawableForView(context, recipesDetailsPojo.getImg(), recipesDetailsPojo.getId(), handler, recipesBgLayout);
                        }
                        // 设置餐饭标签
                        String[] str = recipesDetailsPojo.getTags().toArray(new String[]{});
                        iPregnancyRecipesView.setTagFlowAdapter(str);
                        TableLayout ingredientsLayout = iPregnancyRecipesView.getTableLayout();
                        if (ingredientsLayout.getChildCount() > 0) {
                            ingredientsLayout.removeAllViews();
                        }
                        List<RecipesDetailsPojo.ShiCaisBean> beanList = recipesDetailsPojo.getShiCais();
                        // A width of 0 with weight 1.0 makes every cell share its row equally. A
                        // full row holds four cells: a name and a weight for each of two
                        // ingredients.
                        TableRow.LayoutParams params = new TableRow.LayoutParams(0, WRAP_CONTENT,
                                1.0f);
                        // 每行显示两种食材
                        for (int i = 0; i < Math.ceil(beanList.size() / 2.0); i++) {
                            TableRow tableRow = new TableRow(context);
                            for (int j = i * 2; j < i * 2 + 2 && j < beanList.size(); j++) {
                                TextView txt1 = new TextView(context);
                                txt1.setText(beanList.get(j).getShicai());
                                txt1.setTextSize(16);
                                txt1.setTextColor(Color.parseColor("#464646"));
                                tableRow.addView(txt1, params);

                                TextView txt2 = new TextView(context);
                                txt2.setText(beanList.get(j).getWeight());
                                txt2.setTextSize(16);
                                txt2.setTextColor(Color.parseColor("#868686"));
                                tableRow.addView(txt2, params);
                            }
                            ingredientsLayout.addView(tableRow);
                        }
                        // 烹饪步骤
                        LinearLayout cookingLayout = iPregnancyRecipesView.getCookingLayout();
                        // Cleared unconditionally, while the table above is cleared only when it
                        // has children; both are empty before refilling.
                        cookingLayout.removeAllViews();
                        List<String> cookingList = recipesDetailsPojo.getCookings();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                        // An 80-pixel bottom margin spaces the steps apart.
                        layoutParams.setMargins(0,0,0,80);
                        for (int i = 0; i < cookingList.size(); i++) {
                            TextView cookingTxt = new TextView(context);
                            String number = String.valueOf(i + 1);
                            // Each step is prefixed with its 1-based number in bold, enlarged
                            // HTML, so index 0 becomes 1. The step text is appended and parsed as
                            // HTML as well.
                            String html = "<b><big> " + number + ".</big></b>";
                            cookingTxt.setText(Html.fromHtml(html + cookingList.get(i)));
                            cookingTxt.setTextSize(16);
                            cookingTxt.setTextColor(Color.parseColor("#464646"));
                            cookingLayout.addView(cookingTxt,layoutParams);
                        }
                        // The content is made visible, the state set to HAS_DATA and loading
                        // hidden only after every widget has been filled.
                        iPregnancyRecipesView.getBackgroundSv().setVisibility(View.VISIBLE);
                        iPregnancyRecipesView.showNormalOrException(NetDataEnum.HAS_DATA);
                        iPregnancyRecipesView.hideLoading();
                    }
                }

                @Override
                public void getFailed(JSONObject jsonObject) {
                    if (iPregnancyRecipesView != null) {
                        iPregnancyRecipesView.hideLoading();
                        iPregnancyRecipesView.getBackgroundSv().setVisibility(View.GONE);
                        // Beyond the LOAD_FAILED state, the user sees no message unless
                        // AppConfig.isShowToast adds the diagnostic toast.
                        iPregnancyRecipesView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                        if (AppConfig.isShowToast) {
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            iPregnancyRecipesView.showToast(TAG + ":getRecipesByName()failed,code:" + code + ";msg:" + msg);
                        }
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iPregnancyRecipesView != null) {
                        iPregnancyRecipesView.hideLoading();
                        iPregnancyRecipesView.getBackgroundSv().setVisibility(View.GONE);
                        iPregnancyRecipesView.showNormalOrException(NetDataEnum.NET_ERROR);
                        if (AppConfig.isShowToast) {
                            iPregnancyRecipesView.showToast(TAG + ":getRecipesByName()have Exception:" + exp);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        iPregnancyRecipesView = null;
    }
}
