/*
 * View contract for the home screen, in four regions: title bar, date turntable, today's diet and
 * recipes. The presenter rotates the turntable forward, backward or to today, supplies the date
 * strings with a month index, and sets the selected entry with its day, month and birth text. It
 * fills the expected-date, last-period, now and recommendation widgets. It switches the diet
 * display depending on whether a report exists, and shows or hides the recipe area backed by
 * scroll-aware grid and list widgets.
 */
package joinclub.com.youai.view.infc;

import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import joinclub.com.youai.widget.GridViewForScroll;
import joinclub.com.youai.widget.ListViewForScroll;

/**
 * 项目名称：YouAi
 * 类的介绍：主页界面View层接口
 */
public interface IMainView extends IBaseView {
    //region 顶部

    /**
     * 设置顶部标题栏
     */
    void setTitleBar();

    //endregion

    //region 转盘

    /**
     * 转动转盘获取新值
     */
    void forwardRotation();

    /**
     * 转动转盘获取新值
     */
    void backwardRotation();

    /**
     * 转动获取今天
     * */
    void turnTodayDate(int monthIndex);

    /**
     * 转盘数据源
     */
    void setTurntableData(List<String> dateList, int monthIndex);

    /**
     * 设置当前选中月份数据
     */
    void setTurntableSelected(String nowDateStr, int position, int day, String month, String dayOfBirth);

    /**
     * 获取预产期 + 预产期
     */
    TextView getExpectedDateOfBirthTxt();

    /**
     * 获取最后生理期
     */
    TextView getLastMenstrualPeriodTxt();

    /**
     * 获取转盘标题（月份）
     */
    String getTitleMonthTxt();

    /**
     * 字样“现在”
     */
    TextView getNowTxt();

    /**
     * 推荐食谱名字
     * */
    TextView getRecommendTxt();

    /**
     * 推荐食谱图片
     * */
    ImageView getRecommendIv();
    //endregion

    //region 今日饮食

    /**
     * 当饮食阶段没有检测报告
     */
    void showNutritionEnumWithoutReport(int monthIndex);

    /**
     * 当饮食阶段有检测报告
     */
    void showNutritionEnumWithReport(int monthIndex);

    /**
     * 食材
     */
    TextView getMaterialTxt();

    TagFlowLayout getLabelLayout();
    //endregion

    //region 食谱

    /**
     * 显示或隐藏食谱布局
     */
    void showOrHideRecipesLayout(boolean isShowOrHide);

    /**
     * 设置ScrollView触摸滑动监听
     */
    void setOnScrollChangedListener();

    GridViewForScroll getNoReportGridView();

    ListViewForScroll getReportListView();

    //endregion
}
