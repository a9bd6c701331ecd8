/*
 * WebView with a thin horizontal progress bar added as a child along its top edge, shown while a
 * page loads and hidden at 100. A WebChromeClient set in the constructor drives the bar, and
 * onScrollChanged moves the bar with the scroll offset so it stays at the visible top.
 */
package joinclub.com.youai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的WebView
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, truncated, e.g. 9 px at density 3.0.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView places children by AbsoluteLayout params, where x and y are positions inside the
        // scrolled content.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A WebChromeClient set later by a caller replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and any value below 100 shows the bar again for a
                // new load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);// 加载完成隐藏进度条
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条随页面滚动保持在顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children sit in content coordinates, so setting x and y to the scroll offset keeps the
        // bar at the visible top-left.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
