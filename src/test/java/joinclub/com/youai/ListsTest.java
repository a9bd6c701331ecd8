package joinclub.com.youai;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import joinclub.com.youai.view.activity.FindPregnancyConsultationActivity;
import joinclub.com.youai.view.activity.FindPregnanfWomenDietActivity;
import joinclub.com.youai.view.activity.FindSearchActivity;
import joinclub.com.youai.view.activity.FindSymptomaticDietActivity;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;
import joinclub.com.youai.view.fragment.DietsFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The paged lists: recipes by category, symptom diets, consultations. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

    /** The pull listener the screen gave its XRefreshView. */
    private static XRefreshView.SimpleXRefreshListener pull(View refreshLayout) throws Exception {
        // The listener field is private in XRefreshView. Reading it lets the test trigger refresh
        // and load-more without gestures.
        Field f = XRefreshView.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (XRefreshView.SimpleXRefreshListener) f.get(refreshLayout);
    }

    private static int count(AbsListView list) {
        // A list with no adapter yet, before its first load, counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Makes the next server call fail: the app reads youai.api when it builds each call. */
    private static void offline(Runnable call) {
        // Nothing answers on loopback port 1, so the call fails. The real address is restored in
        // finally even if the call throws.
        System.setProperty("youai.api", "http://127.0.0.1:1/");
        try {
            call.run();
        } finally {
            System.setProperty("youai.api", server.baseUrl());
        }
    }

    /** A load more that fails: the rows already there stay, with no error layer over them. */
    private static void loadMoreFails(XRefreshView.SimpleXRefreshListener pull, View screen, AbsListView list) throws Exception {
        int rows = count(list);
        offline(() -> pull.onLoadMore(false));
        // The failed answer must be handled before the row count is compared.
        idleUntilAnswered();
        assertEquals(rows, count(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.exceptionLayout).getVisibility());
    }

    private static void toastSaysNoMore() throws Exception {
        idleUntil("the end", () -> "没有更多数据了。".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static DietsFragment tab(FragmentActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Diet tabs are told apart by their position argument, because the manager can hold
            // several at once.
            if (f instanceof DietsFragment && f.getArguments().getInt("position") == position) {
                return (DietsFragment) f;
            }
        }
        // Null while the tab's fragment has not been created yet. Callers poll until it exists.
        return null;
    }

    /** Recipes by category: tabs from `diet`; the first tab loads; load more to totalPages, then 没有更多数据了。
     *  (a failed load more keeps the rows; the next asks the failed page once, then the next one); refresh; a cell opens
     *  the recipe; the popup picker changes tab and that tab loads. */
    @Test
    public void recipesByCategory() throws Exception {
        FragmentActivity a = launch(new Intent(app(), FindPregnanfWomenDietActivity.class));
        assertEquals(Arrays.asList("孕早期", "孕中期", "孕晚期", "补钙", "补铁"), texts(a.findViewById(R.id.category_strip)));
        idleUntil("the first tab", () -> tab(a, 0) != null && count(tab(a, 0).getGridView()) == 4);
        GridView grid = tab(a, 0).getGridView();
        XRefreshView.SimpleXRefreshListener pull = pull(tab(a, 0).getView().findViewById(R.id.refreshLayout));

        loadMoreFails(pull, tab(a, 0).getView(), grid);
        // After the failure, this load more asks for page 2 again: 4 + 1 = 5 rows, the last page.
        pull.onLoadMore(false);
        idleUntil("page 2", () -> count(grid) == 5);
        // The last page is already loaded, so only the toast appears and the row count stays the
        // same.
        pull.onLoadMore(false);
        toastSaysNoMore();
        assertEquals(5, count(grid));
        pull.onRefresh();
        // Refresh starts again from page 1, so 5 rows drop back to 4.
        idleUntil("page 1 again", () -> count(grid) == 4 && grid.getVisibility() == View.VISIBLE);

        grid.getChildAt(0).findViewById(R.id.recipesLayout).performClick();
        Intent recipe = nextStarted();
        assertOpens(PregnancyRecipesActivity.class, recipe);
        assertEquals("菠菜猪肝汤", recipe.getStringExtra("recipesName"));

        a.findViewById(R.id.showDietImg).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) picker.getContentView().findViewById(R.id.dietView)).performItemClick(null, 3, 3);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        idleUntil("the 补钙 tab", () -> tab(a, 3) != null && count(tab(a, 3).getGridView()) == 3);
    }

    /** Symptom diets page by page to the end (a failed load more keeps the rows); refresh; a failed load shows its retry and the retry
     *  loads; a row opens its web page; the search icon opens search. */
    @Test
    public void symptomDiets() throws Exception {
        FragmentActivity a = launch(new Intent(app(), FindSymptomaticDietActivity.class));
        assertEquals("对症饮食", ((TextView) a.findViewById(R.id.leftTxt)).getText().toString());
        AbsListView list = (AbsListView) a.findViewById(R.id.recipesLv);
        idleUntil("page 1", () -> count(list) == 4);
        XRefreshView.SimpleXRefreshListener pull = pull(a.findViewById(R.id.refreshLayout));
        loadMoreFails(pull, a.getWindow().getDecorView(), list);
        pull.onLoadMore(false);
        idleUntil("page 2", () -> count(list) == 6);
        pull.onLoadMore(false);
        toastSaysNoMore();
        assertEquals(6, count(list));

        // Unlike a failed load more, a failed refresh hides the list and shows the retry layer.
        offline(() -> pull.onRefresh());
        idleUntil("the failure", () -> a.findViewById(R.id.exceptionLayout).getVisibility() == View.VISIBLE);
        assertEquals("网络异常请点击重试", ((TextView) a.findViewById(R.id.exceptionTxt)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        a.findViewById(R.id.exceptionLayout).performClick();
        idleUntil("the retry", () -> count(list) == 4 && list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.exceptionLayout).getVisibility());

        list.getChildAt(0).findViewById(R.id.dietInfoLayout).performClick();
        // Row links are built on the test server's base URL, so they follow whatever address it
        // runs on.
        assertWeb(nextStarted(), server.baseUrl() + "page/symptom/1", "孕吐");
        a.findViewById(R.id.rightImgLayout).performClick();
        assertOpens(FindSearchActivity.class, nextStarted());
    }

    /** Consultations page by page to the end; after a failed load more the next asks the failed page
     *  once, then the next one, and the rows stay; refresh; a row opens its web page; the search icon opens search. */
    @Test
    public void consultations() throws Exception {
        FragmentActivity a = launch(new Intent(app(), FindPregnancyConsultationActivity.class));
        assertEquals("孕期咨询", ((TextView) a.findViewById(R.id.leftTxt)).getText().toString());
        AbsListView list = (AbsListView) a.findViewById(R.id.infoLv);
        idleUntil("page 1", () -> count(list) == 4);
        XRefreshView.SimpleXRefreshListener pull = pull(a.findViewById(R.id.refreshLayout));
        loadMoreFails(pull, a.getWindow().getDecorView(), list);
        pull.onLoadMore(false);
        // Page 1 and page 2 have 4 rows each, making 8. Page 3 brings the total to 10.
        idleUntil("page 2", () -> count(list) == 8);
        pull.onLoadMore(false);
        idleUntil("page 3", () -> count(list) >= 10);
        pull.onLoadMore(false);
        toastSaysNoMore();
        assertEquals(10, count(list));
        pull.onRefresh();
        idleUntil("page 1 again", () -> count(list) == 4 && list.getVisibility() == View.VISIBLE);

        list.getChildAt(0).findViewById(R.id.infoLayout).performClick();
        assertWeb(nextStarted(), server.baseUrl() + "page/consult/1", "孕早期为什么要补充叶酸");
        a.findViewById(R.id.rightImgLayout).performClick();
        assertOpens(FindSearchActivity.class, nextStarted());
    }
}
