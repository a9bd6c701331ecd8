/*
 * Drives the home screen of a pregnancy tracker as a passive view: MainPresenter is built in
 * onCreate and calls back through the IMainView methods, either to set texts and visibility or to
 * get widgets it fills itself. A month wheel at the top reports each selection to the presenter,
 * and the presenter answers with setTurntableSelected, which updates the title bar, the shifted
 * date, the baby image and the return-to-today buttons. Scrolling fades the title bar in over the
 * wheel and enables its arrows only once it is opaque enough. Clicks are forwarded to the
 * presenter, which later calls goToOtherPage. EventBus events for a new due date or a new report
 * trigger a refresh.
 */
package joinclub.com.youai.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.ExpectedDateOfBirthEvent;
import joinclub.com.youai.event.ReportEvent;
import joinclub.com.youai.presenter.MainPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.activity.FindPregnanfWomenDietActivity;
import joinclub.com.youai.view.activity.GeneDetectionReportActivity;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.view.infc.IMainView;
import joinclub.com.youai.widget.BlockView;
import joinclub.com.youai.widget.GridViewForScroll;
import joinclub.com.youai.widget.HomeScrollView;
import joinclub.com.youai.widget.ListViewForScroll;
import joinclub.com.youai.widget.wheelview.CursorWheelLayout;
import joinclub.com.youai.widget.wheelview.MenuItemData;
import joinclub.com.youai.widget.wheelview.SimpleTextAdapter;
import joinclub.com.youai.widget.wheelview.SimpleTextFoldableWheelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页界面
 */
public class MainFragment extends Fragment implements IMainView, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set from getActivity() in onCreate, so it is null until then; used for toasts and for
     * starting activities.
     */
    private Context context;
    private View homeView;// 首页
    // 转盘控件
    private SimpleTextFoldableWheelLayout mTestCircleMenuTop;
    private HomeScrollView scrollView;// 滚动监听控件
    // 标题栏
    private LinearLayout titleLayout;// 标题布局
    private TextView monthTxt;// 月份
    private TextView dayTxt;// 怀孕天数
    private LinearLayout rightImgLayout;// 右上角图片布局
    private BlockView blockView;// 遮罩该布局控制标题栏的点击事件
    private TextView todayTxt;// 今天
    // 转盘布局
    private LinearLayout turntableLayout;// 转盘布局
    private LinearLayout leftArrowLayout;// 左边箭头布局
    private LinearLayout rightArrowLayout;// 右边箭头布局
    private ImageView leftArrowIv;// 左边箭头
    private ImageView rightArrowIv;// 右边箭头
    private TextView leftArrowTxt;// 左边箭头文字
    private TextView rightArrowTxt;// 右边箭头文字
    // 时间栏
    private TextView nowTxt;// 现在时间
    private ImageView babyIv;// 宝宝图标
    private LinearLayout todayLayout;// 回到今天布局
    private TextView dayAfterTxt;// 天数之后
    private TextView lastMenstrualPeriodTxt;// 末次月经
    private TextView expectedDateOfBirthTxt;// 预产期
    private TextView dayNumTxt;// 天数
    private TextView geneDetectionTxt;// 基因检测
    // 营养元素布局
    private LinearLayout noReportLayout;// 无检测报告的布局
    private LinearLayout hasReportLayout;// 有检测报告的布局
    private GridViewForScroll elementGv;// 元素的gridview
    private ListViewForScroll elementLv;// 元素的listview
    // 检测营养报告布局
    private TextView checkNutritionTxt;// 检测营养报告
    private ImageView recommendIv;// 推荐
    private TextView recommendTxt;// 推荐名字
    private TextView materialTxt;// 材料
    private TagFlowLayout labelLayout;// 标签
    // 推荐食谱布局
    private LinearLayout recipesLayout;
    // 异常布局
    private LinearLayout exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;
    private MainPresenter mainPresenter;// 主页面控制器
    /**
     * Limits setMonthsAndDayOfPregnancy to the first initView after creation or after a due-date
     * refresh, even though onCreateView runs again each time the fragment's view is rebuilt.
     */
    private boolean isFirstShow = true;// 是否首次进入页面，默认第一次进入
    /**
     * Wheel position last reported through setTurntableSelected; the arrow rotations step from it
     * and the report event reloads it.
     */
    private int currentIndex = 0;// 当前数据的下标,默认为0
    /**
     * 记录初始化转盘的时候，月份的下标
     */
    private int initialMonth = 0;
    /**
     * Largest wheel index, set to item count minus one in setTurntableData.
     */
    private int maxIndex = 10;

    private int step = 0;

    /**
     * Runs before onCreateView, so the presenter and the EventBus registration exist before
     * initView calls into the presenter; the registration is balanced by onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);// 注册event
        mainPresenter = new MainPresenter(this, getActivity());
    }

    /**
     * Reuses the inflated layout across view rebuilds unless refreshUserInfo has cleared it, so
     * that widget state survives while the fragment instance lives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        // A reused view may still be attached to the container from the last time; Android lets a
        // view have only one parent, so returning it attached would fail when the fragment adds it
        // again.
        ViewGroup parent = (ViewGroup) homeView.getParent();
        if (parent != null) {
            parent.removeView(homeView);
        }
        // Runs on every call, whether the view is new or reused, so listeners and presenter setup
        // are applied again each time.
        initView();
        return homeView;
    }

    /**
     * Binds every widget field and click listener before the presenter runs, because the
     * presenter's onCreate and later callbacks use these fields through the getters and setters
     * below.
     */
    private void initView() {
        homeView.findViewById(R.id.moreDietLayout).setOnClickListener(this);// 更多营养
        mTestCircleMenuTop = (SimpleTextFoldableWheelLayout) homeView.findViewById(R.id.test_circle_menu_top);// 转盘控件
        blockView = (BlockView) homeView.findViewById(R.id.blockView);
        // 标题栏
        turntableLayout = (LinearLayout) homeView.findViewById(R.id.turntableLayout);// 转盘布局
        titleLayout = (LinearLayout) homeView.findViewById(R.id.titleLayout);// 标题布局
        monthTxt = (TextView) homeView.findViewById(R.id.monthTxt);// 月份
        dayTxt = (TextView) homeView.findViewById(R.id.dayTxt);// 怀孕天数
        rightImgLayout = (LinearLayout) homeView.findViewById(R.id.rightImgLayout);// 右上角图片布局
        rightImgLayout.setOnClickListener(this);// 右上角图片布局
        todayTxt = (TextView) homeView.findViewById(R.id.todayTxt);// 今天
        geneDetectionTxt = (TextView) homeView.findViewById(R.id.geneDetectionTxt);// 基因检测
        geneDetectionTxt.setOnClickListener(this);
        // 时间轴
        scrollView = (HomeScrollView) homeView.findViewById(R.id.scrollView);// 滚动监听控件
        nowTxt = (TextView) homeView.findViewById(R.id.nowTxt);// 现在时间
        babyIv = (ImageView) homeView.findViewById(R.id.babyIv);// 宝宝图片
        todayLayout = (LinearLayout) homeView.findViewById(R.id.todayLayout);// 回到今天布局
        todayLayout.setOnClickListener(this);// 设置监听器
        lastMenstrualPeriodTxt = (TextView) homeView.findViewById(R.id.lastMenstrualPeriodTxt);// 末次月经
        expectedDateOfBirthTxt = (TextView) homeView.findViewById(R.id.expectedDateOfBirthTxt);// 预产期
        dayNumTxt = (TextView) homeView.findViewById(R.id.dayNumTxt);// 天数
        dayAfterTxt = (TextView) homeView.findViewById(R.id.dayAfterTxt);// 天数之后
        // 营养元素
        noReportLayout = (LinearLayout) homeView.findViewById(R.id.noReportLayout);// 无检测报告的布局
        hasReportLayout = (LinearLayout) homeView.findViewById(R.id.hasReportLayout);// 有检测报告的布局
        elementGv = (GridViewForScroll) homeView.findViewById(R.id.elementGv);// 元素网格布局
        elementLv = (ListViewForScroll) homeView.findViewById(R.id.elementLv);// 元素列表布局
        // 检测营养报告
        checkNutritionTxt = (TextView) homeView.findViewById(R.id.checkNutritionTxt);// 检测营养报告
        checkNutritionTxt.setOnClickListener(this);// 点击事件
        recommendIv = (ImageView) homeView.findViewById(R.id.recommendIv);// 推荐图片
        recommendTxt = (TextView) homeView.findViewById(R.id.recommendTxt);// 推荐名字
        materialTxt = (TextView) homeView.findViewById(R.id.materialTxt);// 材料
        labelLayout = (TagFlowLayout) homeView.findViewById(R.id.labelLayout);// 标签布局

        // 推荐食谱
        recipesLayout = (LinearLayout) homeView.findViewById(R.id.recipesLayout);
        recipesLayout.setOnClickListener(this);
        // 异常界面
        exceptionLayout = (LinearLayout) homeView.findViewById(R.id.exceptionLayout);// 异常布局
        exceptionIv = (ImageView) homeView.findViewById(R.id.exceptionIv);// 异常图片
        exceptionTxt = (TextView) homeView.findViewById(R.id.exceptionTxt);// 异常文字

        leftArrowLayout = (LinearLayout) homeView.findViewById(R.id.leftArrowLayout);// 转盘左箭头
        leftArrowLayout.setOnClickListener(this);// 点击事件

        rightArrowLayout = (LinearLayout) homeView.findViewById(R.id.rightArrowLayout);// 转盘右箭头
        rightArrowLayout.setOnClickListener(this);// 点击事件

        leftArrowIv = (ImageView) homeView.findViewById(R.id.leftArrowIv);// 左箭头图片
        rightArrowIv = (ImageView) homeView.findViewById(R.id.rightArrowIv);// 右箭头图片
        leftArrowTxt = (TextView) homeView.findViewById(R.id.leftArrowTxt);// 左箭头文字
        rightArrowTxt = (TextView) homeView.findViewById(R.id.rightArrowTxt);// 右箭头文字
        // Must come after all findViewById calls; the presenter's callbacks such as setTitleBar
        // and setTurntableData touch the fields bound above.
        mainPresenter.onCreate();// 初始化主页面数据
        mainPresenter.setOnScrollChangedListenerForScrollView();// 设置滚动监听器
        // Example: the first show calls setMonthsAndDayOfPregnancy; a second onCreateView after
        // navigating back skips it and keeps the wheel as it was, until refreshUserInfo resets the
        // flag.
        if (isFirstShow) {
            isFirstShow = false;
            mainPresenter.setMonthsAndDayOfPregnancy();// 设置怀孕月份和天数
        }
    }

    /**
     * 初始化标题栏透明度
     */
    @Override
    public void setTitleBar() {
        // mutate() gives this view its own copy of the drawable state, so zeroing the alpha does
        // not also fade other views that share the same background resource.
        titleLayout.getBackground().mutate().setAlpha(0);// 设置标题背景色为透明状态
        monthTxt.setAlpha(0);// 月份文字设置为透明状态
        dayTxt.setAlpha(0);
        // Every piece of the title bar starts fully transparent, matching a scroll offset of zero.
        rightImgLayout.getBackground().mutate().setAlpha(0);// 右上角图片设置为透明
        // Tapping the invisible title area must do nothing; the scroll listener enables it again
        // once the fade passes its threshold.
        rightImgLayout.setClickable(false);// 右上角点击事件禁止
        todayTxt.setAlpha(0);// 今天文字透明
        leftArrowIv.setAlpha(0);// 左边箭头透明
        rightArrowIv.setAlpha(0);// 右边箭头透明
        leftArrowTxt.setAlpha(0);
        rightArrowTxt.setAlpha(0);
    }

    /**
     * 滚动监听器
     */
    @Override
    public void setOnScrollChangedListener() {
        // Fades the title bar in across the scroll distance from the top of the screen down to
        // where the title bar would fully cover the wheel.
        scrollView.setOnScrollChangedListener(new HomeScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Before layout the height is zero, which would make the fade distance
                // meaningless, so early scroll events are ignored.
                if (turntableLayout == null || turntableLayout.getHeight() <= 0) {
                    return;// 转盘布局尚未完成测量
                }
                // 以下方法控制 标题栏 动画
                int aHeight = turntableLayout.getHeight();// 轮盘高度
                int bHeight = titleLayout.getHeight();// 标题栏高度
                // Fade distance is wheel height minus title height; example: 600 and 100 give 500
                // pixels over which the bar goes from transparent to opaque.
                int lHeight = aHeight - bHeight;// 轮盘高度-标题栏高度 = 滑动变化的距离（整个标题栏渐变的过程）
                int progress;
                // Past the fade distance the bar is simply held fully opaque in the else branch.
                if (t < lHeight) {
                    // Drawable alpha runs 0 to 255 while View alpha runs 0 to 1, so both scales
                    // are computed from the same ratio; example with a fade distance of 500: t 250
                    // gives 127 and 0.5.
                    progress = (int) (((float) t / lHeight) * 255);
                    titleLayout.getBackground().mutate().setAlpha(progress);// 标题栏透明渐变
                    rightImgLayout.getBackground().mutate().setAlpha(progress);// 右上角图片渐变
                    float progress_float = ((float) t / lHeight);
                    monthTxt.setAlpha(progress_float);// 月份渐变
                    dayTxt.setAlpha(progress_float);
                    todayTxt.setAlpha(progress_float);
                    leftArrowTxt.setAlpha(progress_float);
                    rightArrowTxt.setAlpha(progress_float);
                    leftArrowIv.setAlpha(progress);// 左边箭头渐变
                    rightArrowIv.setAlpha(progress);// 右边箭头渐变
                    // 110 is reached at about 43 percent of the fade distance; example with a fade
                    // distance of 500: t 200 gives 102 and leaves the arrows disabled, t 250 gives
                    // 127 and enables them and shows the block view over the area below.
                    if (progress >= 110) {
                        blockView.setVisibility(View.VISIBLE);// 渐变达到110时遮罩显示
                        leftArrowLayout.setClickable(true);// 左边箭头点击事件开启
                        rightArrowLayout.setClickable(true);// 右边箭头点击事件开启
                        rightImgLayout.setClickable(true);// 回到今天点击事件开启
                    } else {
                        blockView.setVisibility(View.GONE);// 隐藏遮罩
                        leftArrowLayout.setClickable(false);// 左边箭头点击事件取消
                        rightArrowLayout.setClickable(false);// 右边箭头点击事件取消
                        rightImgLayout.setClickable(false);// 回到今天点击事件取消
                    }
                } else {
                    // Sets the same end state as a full fade, so a fast fling that skips
                    // intermediate offsets still leaves the bar opaque and clickable.
                    titleLayout.getBackground().mutate().setAlpha(255);
                    rightImgLayout.getBackground().mutate().setAlpha(255);// 右上角图片渐变
                    rightImgLayout.setClickable(true);// 右上角点击事件开启
                    leftArrowLayout.setClickable(true);// 左边箭头点击事件开启
                    rightArrowLayout.setClickable(true);// 右边箭头点击事件开启
                    leftArrowIv.setAlpha(255);// 左边箭头渐变
                    rightArrowIv.setAlpha(255);// 右边箭头渐变
                    monthTxt.setAlpha(1);// 月份透明范围是0-1
                    dayTxt.setAlpha(1);
                    todayTxt.setAlpha(1);
                    leftArrowTxt.setAlpha(1);
                    rightArrowTxt.setAlpha(1);
                }
            }
        });
    }

    @Override
    public TextView getNowTxt() {
        return nowTxt;
    }

    /**
     * flag is the presenter's index for the current month; the wheel position stored in
     * initialMonth is one more than it.
     */
    @Override
    public void setTurntableData(List<String> data, int flag) {
        // Example: flag 3 stores initialMonth 4, which is the wheel position that
        // setTurntableSelected and turnTodayDate treat as today.
        initialMonth = flag + 1;
        List<MenuItemData> menuItemDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            menuItemDatas.add(new MenuItemData(data.get(i)));
        }
        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(getActivity(), menuItemDatas);
        mTestCircleMenuTop.setOnMenuSelectedListener(new CursorWheelLayout.OnMenuSelectedListener() {
            @Override
            public void onItemSelected(View view, int pos) {
                mainPresenter.setTurntableSelected(pos);// 转盘选择月份同步
            }
        });
        // Each wheel selection, including the one this initial selection may cause, is handed to
        // the presenter, which answers through setTurntableSelected.
        mTestCircleMenuTop.setAdapter(simpleTextAdapter, 6, initialMonth, 1);// 设置日期转盘的适配器及默认选中的月份
        // Taken from the wheel after the adapter is set, so it counts the items the wheel actually
        // holds.
        maxIndex = mTestCircleMenuTop.getMenuItemCount() - 1;// 记录转盘最大下标

    }

    /**
     * Called by the presenter with the wheel position and the month label; only the first
     * character of month is parsed, and a non-digit first character means the pregnancy is over.
     */
    @Override
    public void setTurntableSelected(String nowDateStr, int position, int day, String month, String dayOfBirth) {
        // Stays 0 when month is empty, so the date offset and baby image then fall back to the
        // first month.
        int monthIndex = 0;
        if (TextUtils.isEmpty(month)) {
            dayAfterTxt.setVisibility(View.GONE);
            dayNumTxt.setText("");
            monthTxt.setText("");
            dayTxt.setText("");
        } else {
            // Throws on an empty string, which is why the empty case is handled first.
            String beforeMonthStr = month.substring(0, 1);// 获取月份的第一位数
            // Example: a label beginning with a digit such as 3 takes the numeric branch; any
            // other first character shows the born message and uses month index 10.
            if (!StringUtils.isNumber(beforeMonthStr)) {
                dayAfterTxt.setVisibility(View.GONE);
                dayNumTxt.setTextSize(14);
                dayNumTxt.setText("宝宝出生了");
                monthIndex = 10;
                monthTxt.setText("已过孕期");
                dayTxt.setText("");
            } else {// 是数字
                dayAfterTxt.setVisibility(View.VISIBLE);
                // Example: first character 3 and day 4 give the title texts 3月 and +5天, since day
                // is shown one-based.
                monthIndex = Integer.valueOf(beforeMonthStr);
                monthTxt.setText(monthIndex + "月");
                dayTxt.setText("+" + (day + 1) + "天");
                dayNumTxt.setTextSize(20);
                dayNumTxt.setText(dayOfBirth);
            }
        }
        // Months are counted as 28 days each; example: initialMonth 4 and monthIndex 5 give a
        // difference of 2, so the shown date moves 56 days from nowDateStr, and a difference of -1
        // moves it 28 days back.
        int differenceOfMonth = monthIndex - (initialMonth - 1);// 月份差
        try {
            String newDateStr = TimeAndDateUtils.addOrReduceDate(nowDateStr, 0, differenceOfMonth * 28);
            nowTxt.setText(newDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Recorded before the button logic so the arrow rotations start from the position the user
        // actually sees.
        currentIndex = position;// 记录转盘选择的下标
        // The return-to-today controls appear only while the wheel is away from the month stored
        // as today.
        if (position != initialMonth) {
            rightImgLayout.setVisibility(View.VISIBLE);// 回到今天按钮可见
            todayLayout.setVisibility(View.VISIBLE);// 今天按钮可见
        } else {
            todayLayout.setVisibility(View.GONE);// 今天按钮不可见
            rightImgLayout.setVisibility(View.INVISIBLE);// 回到今天按钮不可见
        }
        // monthIndex is a single digit or 10 here, so one of these cases always matches and picks
        // the baby image for that month.
        switch (monthIndex) {
            case 0:
                babyIv.setImageResource(R.mipmap.jan);
                break;
            case 1:
                babyIv.setImageResource(R.mipmap.feb);
                break;
            case 2:
                babyIv.setImageResource(R.mipmap.mar);
                break;
            case 3:
                babyIv.setImageResource(R.mipmap.apr);
                break;
            case 4:
                babyIv.setImageResource(R.mipmap.may);
                break;
            case 5:
                babyIv.setImageResource(R.mipmap.jun);
                break;
            case 6:
                babyIv.setImageResource(R.mipmap.jul);
                break;
            case 7:
                babyIv.setImageResource(R.mipmap.aug);
                break;
            case 8:
                babyIv.setImageResource(R.mipmap.sep);
                break;
            case 9:
                babyIv.setImageResource(R.mipmap.oct);
                break;
            case 10:
                babyIv.setImageResource(R.mipmap.nov);
                break;
        }
    }

    /**
     * Moves the wheel back to the stored current month; the index argument is not used here.
     */
    @Override
    public void turnTodayDate(int index) {
        todayLayout.setVisibility(View.GONE);// 隐藏回到今天布局
        // The wheel's selection listener may then report the change to the presenter, which
        // refreshes the texts and date.
        mTestCircleMenuTop.setSelection(initialMonth);// 设置转盘选择为今天的月份
        rightImgLayout.setVisibility(View.INVISIBLE);// 隐藏回到今天布局
    }

    @Override
    public TextView getLastMenstrualPeriodTxt() {
        return lastMenstrualPeriodTxt;
    }

    @Override
    public TextView getExpectedDateOfBirthTxt() {
        return expectedDateOfBirthTxt;
    }

    /**
     * Shows the generic nutrient layout and hides the report layout; the presenter fills the grid
     * through getNoReportGridView.
     */
    @Override
    public void showNutritionEnumWithoutReport(int monthIndex) {
        noReportLayout.setVisibility(View.VISIBLE);
        hasReportLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNutritionEnumWithReport(int monthIndex) {
        noReportLayout.setVisibility(View.GONE);
        hasReportLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public GridViewForScroll getNoReportGridView() {
        return elementGv;
    }

    @Override
    public ListViewForScroll getReportListView() {
        return elementLv;
    }

    @Override
    public TextView getRecommendTxt() {
        return recommendTxt;
    }

    @Override
    public TextView getMaterialTxt() {
        return materialTxt;
    }

    @Override
    public TagFlowLayout getLabelLayout() {
        return labelLayout;
    }

    @Override
    public ImageView getRecommendIv() {
        return recommendIv;
    }

    /**
     * Shows the recommended recipe block only when the presenter has a recipe to show.
     */
    @Override
    public void showOrHideRecipesLayout(boolean isHasRecipes) {
        if (isHasRecipes) {
            recipesLayout.setVisibility(View.VISIBLE);
        } else {
            recipesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewData() {

    }

    /**
     * 转动 转盘 到下个月份
     */
    @Override
    public void forwardRotation() {

        // 转动到 新下标
        currentIndex++;
        // Wraps past the last item back to the first; example: with 11 items, index 10 steps to 11
        // and becomes 0.
        if (currentIndex >= mTestCircleMenuTop.getMenuItemCount()) {
            currentIndex = 0;
        }
        // The wheel's selection listener then reports the new position, which updates currentIndex
        // again through setTurntableSelected.
        mTestCircleMenuTop.setSelection(currentIndex);
    }

    /**
     * 转动 转盘 到上一个月份
     */
    @Override
    public void backwardRotation() {

        // Wraps before the decrement so that from index 0 with 11 items the result is 10, not -1.
        if (currentIndex == 0) {
            currentIndex = mTestCircleMenuTop.getMenuItemCount();
        }

        // Example: index 5 becomes 4 and the wheel rotates one month back.
        currentIndex--;
        mTestCircleMenuTop.setSelection(currentIndex);
    }

    /**
     * 获取标题栏月份文字
     */
    @Override
    public String getTitleMonthTxt() {
        return monthTxt.getText().toString();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Every click is delegated to the presenter; navigation comes back through goToOtherPage.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recipesLayout:
                mainPresenter.gotoRecipesDetails();
                break;
            case R.id.geneDetectionTxt:// 基因检测
                mainPresenter.gotoGeneDetection();
                break;
            case R.id.checkNutritionTxt:// 查看营养报告
                mainPresenter.gotoGeneDetectionReport();
                break;
            case R.id.moreDietLayout:// 更多营养
                mainPresenter.gotoPregnancyRecipes();
                break;
            // Both the time bar's today button and the title bar's corner button return to today;
            // the corner button is clickable only while the bar is faded in far enough.
            case R.id.todayLayout:// 回到今天
            case R.id.rightImgLayout:// 回到今天
                mainPresenter.turnTodayDate();// 回到今天
                break;
            // The arrows sit in the title bar and are clickable only while it is faded in far
            // enough, so hidden arrows cannot rotate the wheel.
            case R.id.leftArrowLayout:// 左边箭头
                mainPresenter.backwardRotation();
                break;
            case R.id.rightArrowLayout:// 右边箭头
                mainPresenter.forwardRotation();
                break;
        }
    }

    /**
     * Opens the page chosen by the presenter; the parameter keys each case reads must be present
     * in the map, or toString() on a missing value throws.
     */
    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        switch (pageEnum) {
            case PREGNANCY_RECIPES:// 孕期食谱
                startActivity(new Intent(context, FindPregnanfWomenDietActivity.class));
                break;
            case WEBVIEW:// 列表链接过去的详情
                Intent webViewIntent = new Intent(context, WebViewActivity.class);
                // The link and name values become the URL and title extras of the web view page.
                webViewIntent.putExtra("link_url", parameters.get("link").toString());
                webViewIntent.putExtra("title", parameters.get("name").toString());
                context.startActivity(webViewIntent);
                break;
            case GENE_DETECTION:// 基因检测
                startActivity(new Intent(getActivity(), GeneDetectionReportActivity.class));
                break;
            case RECIPES_DETAILS:// 推荐食谱详情
                // The recipe name is passed as the only extra, so the recipes page opens on that
                // recipe.
                startActivity(new Intent(getActivity(), PregnancyRecipesActivity.class).putExtra("recipesName", parameters.get("recipesName").toString()));
                break;
        }
    }

    @Override
    public void showToast(String errorTxt) {
        ToastUtils.showShort(context, errorTxt);
    }

    /**
     * Shows the normal or error state for the loaded data; tapping the error layout retries by
     * asking the presenter to load the recipes again.
     */
    @Override
    public void showNormalOrException(NetDataEnum dataEnum) {
        BusinessUtils.INSTANCE.showExceptionLayout(dataEnum, null, exceptionLayout, exceptionIv, exceptionTxt);
        // The retry callback runs later on the main thread, by which time the presenter may hold
        // newer data.
        BusinessUtils.INSTANCE.reClick(dataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                mainPresenter.showRecipes();
            }
        });
    }

    // ////////////////////////event///////////////////////////////////////////

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate; without it EventBus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);// 反注册event
        super.onDestroy();
    }

    /**
     * 刷新预产期，通过event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(ExpectedDateOfBirthEvent message) {
        // 重新设置预产期
        mainPresenter.setExpectedAndLastDate();
        // 全部初始化
        homeView = null;
        // Together with clearing homeView, the next onCreateView inflates a fresh layout and
        // recomputes the pregnancy months and days for the new due date.
        isFirstShow = true;
    }

    /**
     * 收到报告事件时刷新当前月份数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserReport(ReportEvent message) {
        // Re-selecting the stored wheel position makes the presenter reload that month's data so a
        // new report is reflected without moving the wheel.
        mainPresenter.setTurntableSelected(currentIndex);
    }

}
