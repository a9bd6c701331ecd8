/*
 * A circular menu that places its adapter's child views on a circle, item i at startAngle + i *
 * angleStep degrees. The item standing at the cursor angle (straight up) is the selected one.
 * Dragging turns startAngle with the finger and moves the children directly. On release,
 * getTargetIndex() picks an index and setSelection() animates the shorter way to it, runs the
 * selected and unselected hooks and notifies the listener. Subclasses reshape the wheel through
 * the height, centre, radius and visibility hooks, and setAdapter() must be called before anything
 * else.
 */
package joinclub.com.youai.widget.wheelview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 转盘：菜单项排列在圆周上，转到光标（正上方）处的一项为选中项。
 * 拖动转盘后停在最近的一项，快速滑动转过 step 项，点击某项选中该项。
 */
public class CursorWheelLayout extends ViewGroup {

    /**
     * Angles follow screen coordinates with y growing downward, as in layoutItems() and
     * touchAngle(), so -90 points up and growing angles turn clockwise.
     */
    protected static final float CURSOR_ANGLE = -90f;// 光标位置：正上方
    /**
     * A release counts as a fling only within this time, together with the angle limits in
     * getTargetIndex().
     */
    private static final long FLING_TIME = 250;// 快速滑动的最长时间(ms)

    private CycleWheelAdapter adapter;
    private OnMenuSelectedListener onMenuSelectedListener;
    private float angleStep = 30f;// 相邻两项的夹角
    private int flingStep = 1;// 快速滑动一次转过的项数
    /**
     * Changed only by setAdapter(), the rotation animator and dragging; layoutItems() positions
     * every child from it.
     */
    private float startAngle = CURSOR_ANGLE;// 第0项所在的角度
    /**
     * -1 means nothing is selected yet; after setSelection() runs with items it lies in
     * 0..count-1.
     */
    private int selectedIndex = -1;
    /**
     * At most one rotation runs: rotateTo() cancels the previous one and ACTION_DOWN ends it.
     */
    private ValueAnimator animator;

    // 触摸状态
    private final int touchSlop;
    /**
     * downX, downY and downTime mark the press, lastAngle is the finger angle at the previous
     * move, and dragAngle sums the turn since the press.
     */
    private float downX, downY, lastAngle, dragAngle;
    private long downTime;
    /**
     * Set once the finger moves beyond touchSlop; on release it decides between drag or fling and
     * a tap.
     */
    private boolean dragging;

    public CursorWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.onMenuSelectedListener = listener;
    }

    /**
     * 设置适配器
     *
     * @param halfCount            半圈显示的项数（决定相邻两项的夹角 180/halfCount）
     * @param initialSelectedIndex 初始选中项
     * @param step                 快速滑动一次转过的项数
     */
    public void setAdapter(CycleWheelAdapter adapter, int halfCount, int initialSelectedIndex, int step) {
        this.adapter = adapter;
        // Example: halfCount 6 gives 30° between items, so 12 items fill the circle; a halfCount
        // below 1 counts as 1.
        this.angleStep = 180f / Math.max(1, halfCount);
        this.flingStep = Math.max(1, step);
        // Children are rebuilt on every call, and adapter position i becomes child i.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
        // Reset so the following setSelection() counts as a first selection and calls no unselect
        // hook on a removed child.
        selectedIndex = -1;
        if (getMenuItemCount() > 0) {
            int index = normalize(initialSelectedIndex);
            startAngle = CURSOR_ANGLE - index * angleStep;// 初始位置不需要动画
            // startAngle already equals the target, so rotateTo() animates a zero turn, while the
            // selected hook and listener still fire.
            setSelection(index);
        }
    }

    public int getMenuItemCount() {
        // Counted from the adapter rather than the children, so it is 0 before setAdapter().
        return adapter == null ? 0 : adapter.getCount();
    }

    /** 选中某项：转到光标处，并同步通知监听器 */
    public void setSelection(int position) {
        if (getMenuItemCount() == 0) {
            return;
        }
        // Any integer is accepted: -1 with 12 items becomes 11, so flings past either end wrap
        // around.
        position = normalize(position);
        // The rotation is animated, so the hooks and listener below run while the items are still
        // moving.
        rotateTo(CURSOR_ANGLE - position * angleStep);
        int old = selectedIndex;
        selectedIndex = position;
        // The unselect hook runs only for a real, different previous item; selecting the same item
        // again still fires the selected hook and the listener.
        if (old != position && old >= 0 && old < getChildCount()) {
            onInnerItemUnselected(getChildAt(old));
        }
        View selected = getChildAt(position);
        onInnerItemSelected(selected);
        if (onMenuSelectedListener != null) {
            onMenuSelectedListener.onItemSelected(selected, position);
        }
    }

    /** 选中项的样式，子类覆盖 */
    protected void onInnerItemSelected(View wheelItemView) {
    }

    /** 取消选中项的样式，子类覆盖 */
    protected void onInnerItemUnselected(View wheelItemView) {
    }

    private int normalize(int position) {
        int count = getMenuItemCount();
        // The second modulo lifts negatives into range: (-13 % 12 + 12) % 12 = (-1 + 12) % 12 =
        // 11.
        return (position % count + count) % count;
    }

    /** 沿最短方向转到目标角度 */
    private void rotateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        float from = startAngle;
        // Only the difference is wrapped, so no turn exceeds half a circle: from 0 to 350 the
        // difference becomes -10 and the end angle -10.
        float to = from + normalizeAngle(target - from);
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes startAngle and moves the children directly, without
                // requestLayout().
                startAngle = (Float) animation.getAnimatedValue();
                layoutItems();
            }
        });
        animator.start();
    }

    /** 角度换算到 (-180,180] */
    private static float normalizeAngle(float angle) {
        // Java's % keeps the sign, so -190 stays -190 here and then becomes 170.
        angle %= 360f;
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle <= -180f) {
            angle += 360f;
        }
        return angle;
    }

    // ---------------- 尺寸与布局 ----------------

    protected int getMaxChildWidth() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            max = Math.max(max, getChildAt(i).getMeasuredWidth());
        }
        return max;
    }

    protected int getMaxChildHeight() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            max = Math.max(max, getChildAt(i).getMeasuredHeight());
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured without limits so each takes its own wanted size, which then feeds
        // the radius and the subclass heights.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The 300dp default applies only when the parent leaves the width unspecified; under
        // AT_MOST the full offered size is taken.
        int defaultWidth = (int) (300 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(getDesiredHeight(width), heightMeasureSpec));
    }

    /** 整圆：高度等于宽度 */
    protected int getDesiredHeight(int width) {
        return width;
    }

    /** 圆心X */
    protected float getWheelCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    /** 圆心Y */
    protected float getWheelCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** 菜单项中心所在圆的半径 */
    protected float getWheelRadius() {
        // The largest child is subtracted so items centred on the circle stay inside the padding.
        // Example: 300 by 300, no padding, children 60 wide and 40 high gives min(240, 260) / 2 =
        // 120.
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - getMaxChildWidth();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - getMaxChildHeight();
        return Math.max(0, Math.min(w, h) / 2f);
    }

    /** 与光标相差 angleFromCursor 度的项是否显示 */
    protected boolean isItemVisible(float angleFromCursor) {
        // The full wheel shows every item; subclasses hide items by their angle from the cursor.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** 按当前转角把各项放到圆周上 */
    private void layoutItems() {
        float cx = getWheelCenterX();
        float cy = getWheelCenterY();
        float radius = getWheelRadius();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: startAngle -90 with 30° steps puts item 0 at the top, item 3 at 0° (right)
            // and item 9 at 180° (left).
            float angle = startAngle + i * angleStep;
            double rad = Math.toRadians(angle);
            int x = (int) (cx + radius * Math.cos(rad));
            int y = (int) (cy + radius * Math.sin(rad));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Each child keeps its measured size and is centred on the truncated point (x, y).
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
            // The angle is given relative to the cursor in (-180, 180], so the top item gets 0 and
            // the side items ±90.
            child.setVisibility(isItemVisible(normalizeAngle(angle - CURSOR_ANGLE)) ? VISIBLE : INVISIBLE);
        }
        // Children also move from the animator and from dragging, outside a layout pass, so the
        // redraw is requested here.
        invalidate();
    }

    // ---------------- 触摸：拖动、快速滑动、点击 ----------------

    private float touchAngle(float x, float y) {
        // atan2 on screen coordinates gives degrees in [-180, 180] with the same orientation as
        // layoutItems(), so finger and item angles compare directly.
        return (float) Math.toDegrees(Math.atan2(y - getWheelCenterY(), x - getWheelCenterX()));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items the event is not consumed, and the gesture goes to the parent.
        if (getMenuItemCount() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // end() jumps a running rotation to its final angle, so the drag starts from a
                    // settled startAngle.
                    animator.end();
                }
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                lastAngle = touchAngle(x, y);
                dragAngle = 0;
                dragging = false;
                // DOWN is consumed so the rest of the gesture is delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);// 转动时不让外层滚动
                }
                if (dragging) {
                    float angle = touchAngle(x, y);
                    // The step is wrapped, so crossing the ±180 line, say from 179 to -179, counts
                    // as +2 rather than -358.
                    float delta = normalizeAngle(angle - lastAngle);
                    startAngle += delta;
                    dragAngle += delta;
                    lastAngle = angle;
                    layoutItems();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setSelection(getTargetIndex(event.getEventTime() - downTime));
                } else {
                    // A tap hit-tests the children's current bounds; a tap between items selects
                    // nothing.
                    int index = findItemAt(x, y);
                    if (index >= 0) {
                        setSelection(index);// 点击选中
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cancel passes an endless duration, so it never counts as a fling and only
                    // snaps to the nearest item.
                    setSelection(getTargetIndex(Long.MAX_VALUE));
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 松手后应选中的项：快速滑动转过 flingStep 项，否则停在离光标最近的一项 */
    private int getTargetIndex(long duration) {
        // A fling must be quick, more than 1° and less than half a step; a larger turn snaps to
        // the nearest item instead.
        if (duration < FLING_TIME && Math.abs(dragAngle) > 1f && Math.abs(dragAngle) < angleStep / 2) {
            // 顺时针转动（角度增大）时，光标处的项下标变小
            return selectedIndex - (dragAngle > 0 ? flingStep : -flingStep);
        }
        // Inverts item angle = startAngle + i * angleStep at the cursor: startAngle -155 with 30°
        // steps gives 65 / 30 ≈ 2.17, so item 2; setSelection() wraps results out of range.
        return Math.round((CURSOR_ANGLE - startAngle) / angleStep);
    }

    private int findItemAt(float x, float y) {
        // Only visible children can be hit, and where items overlap the lowest child index wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** 转盘的适配器 */
    public static abstract class CycleWheelAdapter {

        /**
         * setSelection() wraps positions by this count and then calls getChildAt(), so it is
         * expected to match the children made in setAdapter().
         */
        public abstract int getCount();

        /**
         * Called once per position in setAdapter(), with this layout as parent.
         */
        public abstract View getView(View parent, int position);
    }

    /** 选中菜单项的监听 */
    public interface OnMenuSelectedListener {
        /**
         * Fires on every setSelection(), including the first one from setAdapter() and
         * re-selecting the same item.
         */
        void onItemSelected(View view, int pos);
    }
}
