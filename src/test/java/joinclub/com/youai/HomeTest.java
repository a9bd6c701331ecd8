/*
 * Checks the tab screen (FrontActivity) and its Home tab: startup through the launcher and
 * Welcome, tab colours and the red dot, and the month wheel with the dates, picture and nutrients
 * it shows. It also covers the report list versus the grid, the monthly recipe with its no-data
 * and error states, and where each link leads. The `today` and `lmp` fields put the pregnancy at a
 * fixed point relative to the day the test runs. start() stores lmp, and a due date 280 days
 * later, in the app before launching. Some tests rewrite the server's data files with writeData
 * and restoreData to change what the screen receives. EventBus events (RedRemindEvent,
 * ExpectedDateOfBirthEvent, ReportEvent) drive updates to a screen that is already shown.
 */
package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import joinclub.com.youai.event.ExpectedDateOfBirthEvent;
import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.event.ReportEvent;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.view.activity.FindPregnanfWomenDietActivity;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.GeneDetectionReportActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.view.activity.WelcomeActivity;
import joinclub.com.youai.widget.wheelview.SimpleTextFoldableWheelLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home: the tab screen (FrontActivity) and the Home tab (MainFragment) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    /**
     * Month-day format used to build the expected nowTxt values.
     */
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    /**
     * JUnit makes a new instance for each test, so each test reads the current date once.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * 89 days back is three 28-day months (84) plus 5; the screen shows +6天 and dayNumTxt 191,
     * which is 280 − 89.
     */
    private final String lmp = today.minusDays(3 * 28 + 5).toString();// 今天是 3月+6天

    /** The app's start from its launcher with a stored due date: Welcome refreshes the guidance, then routes to Home. */
    private FrontActivity start() throws Exception {
        app().setLastMenstrualPeriod(lmp);
        // The due date is always lmp plus 280 days; tests that rebuild dates reuse this rule.
        app().setExpectedDateOfBirth(LocalDate.parse(lmp).plusDays(280).toString());
        // The launcher intent resolves to Welcome; the assertion below shows Welcome routes to
        // FrontActivity.
        launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Intent next = nextStarted();
        assertEquals(FrontActivity.class.getName(), next.getComponent().getClassName());
        // Home is launched only after the app flag shows the refreshed guidance is saved, so it
        // reads the saved data.
        idleUntil("the guidance refresh", () -> app().isSaveNutrientElementSuggestionToBD());
        return launch(next);
    }

    private static TextView tv(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The texts of each row an element grid or list shows. */
    private static List<String> rows(Activity a, int id) {
        // AdapterView covers both the element GridView and the ListView.
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh and joins its texts with "|", giving for example
            // "钙,镁|我的钙,镁吸收能力：强|…".
            rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    private static void recipeShown(Activity a) throws Exception {
        idleUntil("the recipe", () -> a.findViewById(R.id.recipesLayout).getVisibility() == View.VISIBLE);
    }

    private static List<String> tabColors(TabWidget tabs) {
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Colours are kept as decimal strings so they compare with the theme and grey values
            // built the same way.
            colors.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tabTextView)).getCurrentTextColor() + "");
        }
        return colors;
    }

    @Test
    public void tabsAndRedDot() throws Exception {
        FrontActivity front = start();
        FragmentTabHost tabHost = (FragmentTabHost) front.findViewById(android.R.id.tabhost);
        TabWidget tabs = tabHost.getTabWidget();
        int theme = front.getResources().getColor(R.color.youai_theme);
        String grey = Color.parseColor("#a0a0a0") + "";
        // Robolectric 的 TabHost 把各项放在 TabHost 下，真机上它们在 TabWidget 里：放回去
        while (tabHost.getChildCount() > 1) {
            View item = tabHost.getChildAt(1);
            tabHost.removeView(item);
            tabs.addView(item);
        }
        assertEquals("[首页, 发现, 我的]", texts(tabs).toString());
        // Only the selected tab, the first, has the theme colour; the other two are grey.
        assertEquals(Arrays.asList(theme + "", grey, grey), tabColors(tabs));
        tabHost.setCurrentTab(2);
        // Waits for the 我的 fragment, found by that tag, before checking colours.
        idleUntil("the 我的 tab", () -> front.getSupportFragmentManager().findFragmentByTag("我的") != null);
        assertEquals(Arrays.asList(grey, grey, theme + ""), tabColors(tabs));
        // 服务器上有新版本 1.0.1，我的 上显示红点；提醒取消后 RedRemindEvent 让红点消失
        View redDot = tabs.getChildAt(2).findViewById(R.id.iconRedIv);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        // The dot follows the remind flags: with the version remind off the event hides it.
        app().setIsShowVersionRemind(false);
        EventBus.getDefault().post(new RedRemindEvent());
        assertEquals(View.GONE, redDot.getVisibility());
        // Turning on the report remind alone brings the dot back after the next event.
        app().setIsShowReportRemind(true);
        EventBus.getDefault().post(new RedRemindEvent());
        assertEquals(View.VISIBLE, redDot.getVisibility());
    }

    private static int picture(Activity a) {
        // Reads ImageView's private mResource field by reflection, which holds the last resource
        // id set on it.
        return (Integer) ReflectionHelpers.getField(a.findViewById(R.id.babyIv), "mResource");
    }

    @Test
    public void wheelFollowsSelection() throws Exception {
        FrontActivity home = start();
        // 第一次显示：选中今天所在的月份，日期、天数、图片和当月的营养素随之显示
        assertEquals("[3月, +6天, 191, " + today.format(MD) + "]", Arrays.asList(tv(home, R.id.monthTxt).getText(),
                tv(home, R.id.dayTxt).getText(), tv(home, R.id.dayNumTxt).getText(), tv(home, R.id.nowTxt).getText()).toString());
        assertEquals(lmp + " " + LocalDate.parse(lmp).plusDays(280), tv(home, R.id.lastMenstrualPeriodTxt).getText() + " " + tv(home, R.id.expectedDateOfBirthTxt).getText());
        // The picture name runs one month ahead of the label: 3月 shows apr, 4月 may, 2月 mar.
        assertEquals(R.mipmap.apr, picture(home));
        // The back-to-today button is hidden while the wheel sits on the current month.
        assertEquals(View.GONE, home.findViewById(R.id.todayLayout).getVisibility());
        // With no report, the grid shows this month's nutrient names.
        assertEquals("[DHA, 钙,镁, 铁,锌, 维生素]", rows(home, R.id.elementGv).toString());
        // 右箭头：下个月
        home.findViewById(R.id.rightArrowLayout).performClick();
        // One month later dayNumTxt drops by 28 (191 → 163) and nowTxt moves 28 days ahead.
        assertEquals("4月 163 " + today.plusDays(28).format(MD), tv(home, R.id.monthTxt).getText() + " " + tv(home, R.id.dayNumTxt).getText() + " " + tv(home, R.id.nowTxt).getText());
        assertEquals(R.mipmap.may, picture(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.todayLayout).getVisibility());
        // 左箭头两次：2月，营养素换成这个月的
        home.findViewById(R.id.leftArrowLayout).performClick();
        home.findViewById(R.id.leftArrowLayout).performClick();
        // Two left taps from 4月 reach 2月, 28 days before today.
        assertEquals("2月 " + today.minusDays(28).format(MD), tv(home, R.id.monthTxt).getText() + " " + tv(home, R.id.nowTxt).getText());
        assertEquals(R.mipmap.mar, picture(home));
        assertEquals("[叶酸, 维生素]", rows(home, R.id.elementGv).toString());
        // 最后一项：已过孕期
        ((SimpleTextFoldableWheelLayout) home.findViewById(R.id.test_circle_menu_top)).setSelection(11);
        assertEquals("已过孕期 宝宝出生了 " + R.mipmap.nov, tv(home, R.id.monthTxt).getText() + " " + tv(home, R.id.dayNumTxt).getText() + " " + picture(home));
        // 回到今天
        home.findViewById(R.id.todayLayout).performClick();
        // The today button returns to 3月 and today's date, and hides itself again.
        assertEquals("3月 " + today.format(MD), tv(home, R.id.monthTxt).getText() + " " + tv(home, R.id.nowTxt).getText());
        assertEquals(View.GONE, home.findViewById(R.id.todayLayout).getVisibility());
    }

    @Test
    public void reportListAfterLoginAndGridAfterLogout() throws Exception {
        // 13800000001 有基因报告：从启动页进入登录，登录后到首页
        launch(new Intent(app(), WelcomeActivity.class));
        // With no login stored, Welcome starts the login screen; logIn returns the intent it
        // starts, which opens Home.
        FrontActivity home = launch(logIn((LoginActivity) launch(nextStarted()), "13800000001"));
        ((SimpleTextFoldableWheelLayout) home.findViewById(R.id.test_circle_menu_top)).setSelection(5);// 4月
        // A user with a report gets the per-nutrient list instead of the grid.
        assertEquals(View.VISIBLE, home.findViewById(R.id.hasReportLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.noReportLayout).getVisibility());
        List<String> rows = rows(home, R.id.elementLv);// 吸收能力来自报告：叶酸1 DHA2 钙镁3 铁锌2 维生素1
        // Capacities map 1 to 弱, 2 to 一般 and 3 to 强, so 钙镁 (3) reads 强 and 维生素 (1) reads 弱.
        assertEquals(4, rows.size());
        assertEquals("钙,镁|我的钙,镁吸收能力：强|每天喝一杯牛奶，保持饮食多样。|吸收能力强，孕晚期可按需少量补钙。", rows.get(1));
        assertEquals("维生素|我的维生素吸收能力：弱|每天吃五种以上新鲜蔬菜水果，适量吃蛋黄和粗粮。|吸收能力弱，建议每日服用孕期复合维生素。", rows.get(3));
        // 退出登录后，首页回到无报告的网格
        new UserModelImpl().clearUserInfo();
        app().setLastMenstrualPeriod(lmp);
        app().setExpectedDateOfBirth(LocalDate.parse(lmp).plusDays(280).toString());
        home = launch(new Intent(app(), FrontActivity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noReportLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.hasReportLayout).getVisibility());
        assertEquals("[DHA, 钙,镁, 铁,锌, 维生素]", rows(home, R.id.elementGv).toString());
    }

    @Test
    public void recipeOfTheMonthNoDataErrorAndRetry() throws Exception {
        FrontActivity home = start();
        recipeShown(home);
        View recipe = home.findViewById(R.id.recipesLayout);
        View error = home.findViewById(R.id.exceptionLayout);
        // The ingredient line alternates names and amounts, each followed by a tab.
        assertEquals("[牡蛎豆腐汤, 食材：牡蛎\t150克\t豆腐\t200克\t姜\t2片\t, 孕晚期, 补铁]", texts(recipe).toString());
        ImageView picture = (ImageView) home.findViewById(R.id.recommendIv);// Picasso 从服务器取来的图片
        // Comparing the simple class name detects Picasso's drawable once the image has arrived
        // from the server.
        idleUntil("the recipe picture", () -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // 没有菜谱：暂无相关数据
        writeData("recipes.json", "[]");
        home.findViewById(R.id.rightArrowLayout).performClick();
        idleUntil("no data", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("暂无相关数据", tv(home, R.id.exceptionTxt).getText());
        assertEquals(View.GONE, recipe.getVisibility());
        // 服务器出错：可点击重试，成功后异常布局隐藏
        writeData("recipes.json", "{");
        home.findViewById(R.id.leftArrowLayout).performClick();
        idleUntil("the error", () -> "网络异常请点击重试".equals(tv(home, R.id.exceptionTxt).getText().toString()));
        // The real recipe data is put back before the retry tap, so the retry succeeds.
        restoreData("recipes.json");
        error.performClick();
        recipeShown(home);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("牡蛎豆腐汤", tv(home, R.id.recommendTxt).getText());
    }

    /** Taps a view and returns the screen it starts. */
    private static Intent tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        FrontActivity home = start();
        recipeShown(home);
        Intent recipe = tap(home, R.id.recipesLayout);
        // The recipe screen gets the recipe name as its recipesName extra.
        assertEquals(PregnancyRecipesActivity.class.getName() + " 牡蛎豆腐汤", recipe.getComponent().getClassName() + " " + recipe.getStringExtra("recipesName"));
        assertEquals(FindPregnanfWomenDietActivity.class.getName(), tap(home, R.id.moreDietLayout).getComponent().getClassName());
        Intent web = tap(home, R.id.geneDetectionTxt);
        assertEquals(WebViewActivity.class.getName() + " http://portal.example/gene/gene.html 基因检测知识",
                web.getComponent().getClassName() + " " + web.getStringExtra("link_url") + " " + web.getStringExtra("title"));
        assertEquals(GeneDetectionReportActivity.class.getName(), tap(home, R.id.checkNutritionTxt).getComponent().getClassName());
        // Opening the started intent confirms the recipe screen loads the named recipe.
        Activity recipes = launch(recipe);
        idleUntil("the recipe screen", () -> texts(recipes.getWindow().getDecorView()).contains("牡蛎豆腐汤"));
    }

    @Test
    public void eventsRefreshDatesAndList() throws Exception {
        FrontActivity home = start();
        // 改了预产期：日期立即刷新，转盘在首页重新显示时重建
        String newLmp = today.minusDays(5 * 28).toString();
        app().setLastMenstrualPeriod(newLmp);
        app().setExpectedDateOfBirth(LocalDate.parse(newLmp).plusDays(280).toString());
        // The event refreshes both date texts at once; the wheel is not rebuilt yet.
        EventBus.getDefault().post(new ExpectedDateOfBirthEvent());
        assertEquals(newLmp, tv(home, R.id.lastMenstrualPeriodTxt).getText().toString());
        assertEquals(LocalDate.parse(newLmp).plusDays(280).toString(), tv(home, R.id.expectedDateOfBirthTxt).getText().toString());
        FragmentTabHost tabHost = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
        // Switching to another tab and back recreates the Home view, which rebuilds the wheel from
        // the new dates.
        tabHost.setCurrentTab(1);
        tabHost.setCurrentTab(0);
        // monthTxt can be missing while the fragment view is being recreated, hence the null
        // check.
        idleUntil("Home shown again", () -> home.findViewById(R.id.monthTxt) != null && "5月".equals(tv(home, R.id.monthTxt).getText().toString()));
        // 报告到了：ReportEvent 让当月列表按报告显示
        app().setReportPojo(JSON.parseObject("{reportNo:'YA20250001',ysCapacity:1,dhaCapacity:2,gmCapacity:3,txCapacity:2,wssCapacity:1}", ReportPojo.class));
        EventBus.getDefault().post(new ReportEvent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.hasReportLayout).getVisibility());
        String dha = rows(home, R.id.elementLv).get(0);
        // Only the start is checked, since the rest of the row is advice text.
        assertTrue(dha, dha.startsWith("DHA|我的DHA吸收能力：一般|"));
    }
}
