package joinclub.com.youai;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.activity.FindSearchActivity;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: hot tags, a search and its four sections, the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    private FragmentActivity a;

    /** Types a keyword and presses the keyboard's search key. */
    private void search(String keyword) throws Exception {
        ((EditText) a.findViewById(R.id.searchEdit)).setText(keyword);
        ((EditText) a.findViewById(R.id.searchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
    }

    /** Runs the 200 ms of a tap's delay, then until the loading dialog is gone. */
    private void answered() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil("the search", () -> a.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    private int visibility(int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Hot tags from the local array on a fresh install; after three days they come from hot_search_words. */
    @Test
    public void hotTags() throws Exception {
        a = launch(new Intent(app(), FindSearchActivity.class));
        assertEquals(Arrays.asList("叶酸", "DHA", "孕吐", "补钙", "水肿", "贫血"), texts(a.findViewById(R.id.labelLayout)));
        assertEquals(TimeAndDateUtils.formatyMdDate2(new Date()).substring(0, 10), app().getSearchTime().substring(0, 10));

        app().setSearchTime(TimeAndDateUtils.formatyMdDate2(new Date(System.currentTimeMillis() - 4 * 86400000L)));
        writeData("hot_search_words.json", "[\"二胎\", \"胎动\"]");
        a = launch(new Intent(app(), FindSearchActivity.class));
        idleUntil("the server's tags", () -> texts(a.findViewById(R.id.labelLayout)).equals(Arrays.asList("二胎", "胎动")));
        assertEquals(Arrays.asList("二胎", "胎动"), Arrays.asList(app().getHotLabels()));
    }

    /** A tag tap or a keyword and search shows the sections with results and hides the empty ones;
     *  nothing found → 暂无相关数据; an empty keyword → 请输入关键字; a row opens its web page or the recipe. */
    @Test
    public void searchShowsSections() throws Exception {
        a = launch(new Intent(app(), FindSearchActivity.class));
        ((ViewGroup) a.findViewById(R.id.labelLayout)).getChildAt(0).performClick();// 叶酸
        answered();
        assertEquals("叶酸", ((EditText) a.findViewById(R.id.searchEdit)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.beforeSearchLayout));
        assertEquals(View.GONE, visibility(R.id.dietLayout));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), Arrays.asList(visibility(R.id.afterSearchLayout),
                visibility(R.id.consultationLayout), visibility(R.id.nutrientElementLayout)));
        assertTrue(texts(a.findViewById(R.id.recipesLv)).containsAll(Arrays.asList("菠菜猪肝汤", "芦笋炒虾仁", "西兰花炒牛肉", "芝麻菠菜")));

        ((EditText) a.findViewById(R.id.searchEdit)).setText("钙");
        a.findViewById(R.id.searchImgLayout).performClick();
        answered();
        assertEquals(View.VISIBLE, visibility(R.id.dietLayout));
        String base = server.baseUrl();
        row(R.id.consultationLv, R.id.consultationInfoLayout);
        assertWeb(nextStarted(), base + "page/consult/3", "孕期如何科学补钙");
        row(R.id.dietLv, R.id.dietInfoLayout);
        assertWeb(nextStarted(), base + "page/symptom/5", "腿抽筋");
        row(R.id.nutrientElementLv, R.id.nutrientElementInfoLayout);
        assertWeb(nextStarted(), base + "page/element/calcium", "钙");
        row(R.id.recipesLv, R.id.recipesInfoLayout);
        Intent recipe = nextStarted();
        assertEquals(PregnancyRecipesActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("虾皮豆腐汤", recipe.getStringExtra("recipesName"));

        search("没有这个词");
        assertEquals("暂无相关数据", ((TextView) a.findViewById(R.id.exceptionTxt)).getText().toString());
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(visibility(R.id.exceptionLayout),
                visibility(R.id.beforeSearchLayout), visibility(R.id.afterSearchLayout)));
        search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> historyRows(ListView history) {
        List<String> rows = texts(history);
        rows.removeIf("×"::equals);// 删除按钮
        return rows;
    }

    private void row(int list, int row) {
        ((ListView) a.findViewById(list)).getChildAt(0).findViewById(row).performClick();
    }

    /** History newest first, no repeats, five at most; clearing the box shows tags and history again;
     *  a history row searches again; its delete removes just that row, on screen and stored. */
    @Test
    public void history() throws Exception {
        a = launch(new Intent(app(), FindSearchActivity.class));
        for (String k : new String[]{"孕吐", "水肿", "贫血", "便秘", "叶酸", "DHA", "叶酸"}) {
            search(k);
        }
        assertEquals(Arrays.asList("叶酸", "DHA", "便秘", "贫血", "水肿"), app().getLocalHistoryKeyWords2());
        ListView history = (ListView) a.findViewById(R.id.historySearchLv);
        ((EditText) a.findViewById(R.id.searchEdit)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(visibility(R.id.beforeSearchLayout), visibility(R.id.afterSearchLayout)));
        assertEquals(6, texts(a.findViewById(R.id.labelLayout)).size());
        assertEquals(Arrays.asList("叶酸", "DHA", "便秘", "贫血", "水肿"), historyRows(history));

        history.performItemClick(history.getChildAt(2), 2, 2);
        answered();
        assertEquals("便秘", ((EditText) a.findViewById(R.id.searchEdit)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.dietLayout));
        ((EditText) a.findViewById(R.id.searchEdit)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("便秘", "叶酸", "DHA", "贫血", "水肿"), historyRows(history));

        history.getChildAt(1).findViewById(R.id.deleteLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("便秘", "DHA", "贫血", "水肿"), historyRows(history));
        assertEquals(Arrays.asList("便秘", "DHA", "贫血", "水肿"), app().getLocalHistoryKeyWords2());
    }
}
