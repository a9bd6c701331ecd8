/*
 * ScrollView that passes each change of scroll position to one registered listener, along with
 * itself and the new and old offsets.
 */
package joinclub.com.youai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView（首页标题栏渐变用）
 */
public class HomeScrollView extends ScrollView {

    /**
     * Only one listener: setting another replaces it, and null stops the forwarding.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // t is the new vertical offset in pixels and oldt the previous one, so t - oldt is the
            // step, e.g. 120 - 80 = 40 pixels down.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }
}
