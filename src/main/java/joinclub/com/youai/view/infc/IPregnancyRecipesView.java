/*
 * View contract for the recipes screen: the presenter passes label strings to setTagFlowAdapter to
 * fill the TagFlowLayout. It also reaches the no-recipe text, the cooking layout, the background
 * scroll view and image, and the table layout to update the page.
 */
package joinclub.com.youai.view.infc;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 项目名称：YouAi
 * 类的介绍：孕期食谱View层接口
 */
public interface IPregnancyRecipesView extends IBaseView {
    /**
     * 初始化TagFlowLayout
     * @param mVals
     */
    void setTagFlowAdapter(String[] mVals);

    /**
     * TagFlowLayout控件
     * @return
     */
    TagFlowLayout getTagFlowLayout();

    /**
     * 该月份未推荐食谱控件
     * */
    TextView getRecipesTxt();

    /**
     * 食谱布局
     * */
    LinearLayout getCookingLayout();

    ScrollView getBackgroundSv();

    ImageView getRecipesBgLayout();

    TableLayout getTableLayout();
}
