/*
 * A plain view that consumes every touch it gets, so while it is visible and on top, touches never
 * reach the views below it.
 */
package joinclub.com.youai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 遮罩：可见时拦截下面控件的点击事件
 */
public class BlockView extends View {

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event also makes this view receive the rest of the gesture.
        return true;// 消费所有触摸事件
    }
}
