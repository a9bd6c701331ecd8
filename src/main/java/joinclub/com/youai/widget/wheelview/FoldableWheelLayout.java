/*
 * A half wheel: the circle's centre lies below the items so only the upper half shows, and the
 * height covers just that half. Items more than about 90° from the cursor are hidden, so
 * findItemAt() cannot tap them either.
 */
package joinclub.com.youai.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 半圆转盘：圆心在底部，只显示上半圈，转到下半圈的项折叠隐藏
 */
public class FoldableWheelLayout extends CursorWheelLayout {

    public FoldableWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 高度 = 半径 + 一项的高度 */
    @Override
    protected int getDesiredHeight(int width) {
        // Example: width 300, no padding, children 60 wide and 40 high gives radius (300 - 60) / 2
        // = 120 and height 120 + 40 = 160.
        int radius = (width - getPaddingLeft() - getPaddingRight() - getMaxChildWidth()) / 2;
        return getPaddingTop() + getPaddingBottom() + Math.max(0, radius) + getMaxChildHeight();
    }

    @Override
    protected float getWheelRadius() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight() - getMaxChildWidth()) / 2f;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - getMaxChildHeight();
        return Math.max(0, Math.min(w, h));
    }

    /** 圆心：最上面一项刚好贴着顶部 */
    @Override
    protected float getWheelCenterY() {
        // The top item's centre lies one radius above the centre, at padding + half a child
        // height, so its top edge meets the padding.
        return getPaddingTop() + getMaxChildHeight() / 2f + getWheelRadius();
    }

    /** 只显示上半圈的项 */
    @Override
    protected boolean isItemVisible(float angleFromCursor) {
        // The extra 0.5° keeps the side items at ±90 visible despite float rounding.
        return Math.abs(angleFromCursor) <= 90.5f;
    }
}
