/*
 * Robolectric tests of the Find area, each run on a fresh app and server from AppTestBase. They
 * click each Find tile on the home screen and check which screen or web page starts next. They
 * also check the nutrient element buttons before and after a list is stored in the application.
 * The recipe test checks that the screen fills in the name, tags, ingredient rows, steps and
 * picture, or shows its retry view for an unknown recipe. Network answers and UI updates are
 * driven by idling the main looper until a condition holds.
 */
package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.view.activity.FindNutrientElementActivity;
import joinclub.com.youai.view.activity.FindPregnancyConsultationActivity;
import joinclub.com.youai.view.activity.FindPregnanfWomenDietActivity;
import joinclub.com.youai.view.activity.FindSearchActivity;
import joinclub.com.youai.view.activity.FindSymptomaticDietActivity;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab's tiles, the nutrient elements and a recipe. */
@RunWith(RobolectricTestRunner.class)
public class FindTest extends AppTestBase {

    /** From FrontActivity's 发现 tab each tile opens its screen, 基因检测 its web page. */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        // home() stores a due date first, then builds FrontActivity through setup().
        ActivityController<FrontActivity> front = home();
        // 点“发现”标签（Robolectric 的 TabHost 不把指示器放进 TabWidget，点它即 setCurrentTab）
        ((FragmentTabHost) front.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The tab's views appear only once the main looper has run, so the test waits for the
        // first tile.
        idleUntil("the Find tab", () -> front.get().findViewById(R.id.searchLayout) != null);
        // tiles and screens are parallel arrays: tile i must start screen i.
        int[] tiles = {R.id.searchLayout, R.id.nutrientElementLayout, R.id.symptomaticDietLayout,
                R.id.pregnancyRecipesLayout, R.id.pregnancyConsultationLayout};
        Class<?>[] screens = {FindSearchActivity.class, FindNutrientElementActivity.class, FindSymptomaticDietActivity.class,
                FindPregnanfWomenDietActivity.class, FindPregnancyConsultationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            front.get().findViewById(tiles[i]).performClick();
            // nextStarted() takes the intent off the queue, so each pass sees only the screen its
            // own click started.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            front.pause().resume();// 从打开的页面回来
        }
        // The gene tile starts the web page screen rather than a Find screen, so assertWeb()
        // checks its link and title.
        front.get().findViewById(R.id.geneDetectionLayout).performClick();
        assertWeb(nextStarted(), "http://portal.example/gene/gene.html", "基因检测知识");
    }

    /** Seven buttons from NutritionSimple.txt with nothing stored, else from the stored list; each opens its page; 更多… opens search. */
    @Test
    public void nutrientElementButtons() throws Exception {
        // A fresh install has no stored list, so the seven names come from the bundled defaults.
        Activity a = launch(new Intent(app(), FindNutrientElementActivity.class));
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
        String[] names = {"叶酸", "DHA", "钙", "镁", "铁", "锌", "维生素"};
        for (int i = 0; i < 7; i++) {
            TextView b = (TextView) a.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, b.getVisibility());
            assertEquals(names[i], b.getText().toString());
        }
        a.findViewById(R.id.button3).performClick();
        // The web page title is the element's name, here the third button's.
        assertWeb(nextStarted(), "http://doc.example/element/calcium.html", "钙");
        // button0 is the 更多… button and opens search instead of a web page.
        a.findViewById(R.id.button0).performClick();
        assertEquals(FindSearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        app().setNutrientElementPojos(JSON.parseArray("[{\"name\":\"碘\",\"color\":\"#123456\",\"link\":\"http://x/iodine\"}]",
                NutrientElementPojo.class));
        // The stored one-item list takes effect only in a newly created screen, hence the second
        // launch.
        a = launch(new Intent(app(), FindNutrientElementActivity.class));
        assertEquals("碘", ((TextView) a.findViewById(R.id.button1)).getText().toString());
        // Buttons with no element are GONE, not just left empty.
        assertEquals(View.GONE, a.findViewById(R.id.button2).getVisibility());
        a.findViewById(R.id.button1).performClick();
        assertWeb(nextStarted(), "http://x/iodine", "碘");
    }

    /** Recipe: name, picture, tags, ingredients two to a row, numbered steps; an unknown name shows its retry. */
    @Test
    public void recipe() throws Exception {
        Activity a = launch(new Intent(app(), PregnancyRecipesActivity.class).putExtra("recipesName", "菠菜猪肝汤"));
        ImageView picture = (ImageView) a.findViewById(R.id.recipesBgLayout);
        // The first drawable is kept so the wait below can tell when Picasso has replaced it.
        Drawable placeholder = picture.getDrawable();
        // The content scroll view is shown only once the recipe has arrived and been filled in.
        idleUntil("the recipe", () -> a.findViewById(R.id.backgroundSv).getVisibility() == View.VISIBLE);
        assertEquals("菠菜猪肝汤", ((TextView) a.findViewById(R.id.recipesNameTxt)).getText().toString());
        assertEquals(Arrays.asList("孕早期", "补铁"), texts(a.findViewById(R.id.labelLayout)));
        ViewGroup table = (ViewGroup) a.findViewById(R.id.ingredientsLayout);
        // Three ingredients at two per row make two rows, the last holding a single name and
        // amount.
        assertEquals(2, table.getChildCount());
        assertEquals(Arrays.asList("菠菜", "200克", "猪肝", "100克"), texts(table.getChildAt(0)));
        assertEquals(Arrays.asList("姜", "3片"), texts(table.getChildAt(1)));
        ViewGroup steps = (ViewGroup) a.findViewById(R.id.cookingLayout);
        // One view per step; its text begins with the step number and a dot and is compared after
        // trim().
        assertEquals(4, steps.getChildCount());
        assertEquals("1.猪肝切片用清水浸泡去血水。", ((TextView) steps.getChildAt(0)).getText().toString().trim());
        // Picasso 批量交付要等 200ms 的模拟时钟
        idleUntil("the picture", () -> {
            // The simulated clock moves in 50ms steps so Picasso's batched delivery can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return picture.getDrawable() != placeholder;
        });

        Activity unknown = launch(new Intent(app(), PregnancyRecipesActivity.class).putExtra("recipesName", "没有这道菜"));
        // For a name the server has no recipe for, the screen must switch to its retry view.
        idleUntil("the retry", () -> unknown.findViewById(R.id.exceptionLayout).getVisibility() == View.VISIBLE);
        assertEquals("加载失败请点击重试", ((TextView) unknown.findViewById(R.id.exceptionTxt)).getText().toString());
        assertEquals(View.GONE, unknown.findViewById(R.id.backgroundSv).getVisibility());
        // The retry area needs a click handler so a tap can load the recipe again.
        assertTrue(unknown.findViewById(R.id.exceptionLayout).hasOnClickListeners());
    }
}
