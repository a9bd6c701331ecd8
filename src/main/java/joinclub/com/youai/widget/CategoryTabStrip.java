/*
 * Horizontally scrolling row of text tabs, one per ViewPager page title, with a colored underline
 * under the current tab. setViewPager builds the tabs and registers a page listener. Each page
 * change calls selectTab, which recolors the tabs, scrolls the chosen one toward the middle and
 * stores its index for onDraw to underline. A tab click goes to an outside listener if one is set,
 * and otherwise moves the pager to that page.
 */
package joinclub.com.youai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向可滚动的分类标签栏，标签取自ViewPager适配器的页面标题
 */
public class CategoryTabStrip extends HorizontalScrollView {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#ffa8d1");

    /**
     * All tabs live in this one horizontal container, so a child's index equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    /**
     * Index of the tab that onDraw underlines; it is updated only by selectTab.
     */
    private int currentPosition = 0;
    private OnPageSelectedListener onPageSelectedListener;

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the strip's width when the tabs together are narrower.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and clearing this flag lets the underline be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
        // 2 dp in pixels, truncated, e.g. 3 px at density 1.5.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    /** 根据ViewPager的页面标题生成标签，并跟随页面切换 */
    public void setViewPager(final ViewPager pager) {
        // Clearing first lets a repeated call rebuild the tabs for the adapter's current pages.
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, or counting its pages throws.
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp of padding on each side of a tab, in pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per tab so each click listener knows its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set listener takes over the click completely, so it must move the pager
                    // itself, or the highlight stays where it was.
                    if (onPageSelectedListener != null) {
                        onPageSelectedListener.onTabPageSelected(position);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Swipes and setCurrentItem calls both land here, which keeps the highlight in step with
        // the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the starting page at once, since no page-selected event fires for it.
        selectTab(pager.getCurrentItem());
    }

    /** 高亮当前标签并滚动使其可见 */
    private void selectTab(int position) {
        // Stored so onDraw draws the underline under this index.
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: its left edge minus half the spare width. E.g. a 1080-wide strip
            // with a tab at left 900 and 200 wide scrolls to 900 - 440 = 460, and
            // HorizontalScrollView clamps that to its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {// 当前标签下方的指示线
            // Spans the tab's full width along the bottom edge, with tab positions in content
            // coordinates that match the canvas of a scrolled view.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * Set through setOnPageSelectedListener to take over tab clicks.
     */
    public interface OnPageSelectedListener {
        void onTabPageSelected(int position);
    }
}
