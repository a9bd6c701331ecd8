/*
 * TextView that paints a filled anti-aliased circle behind its centered text, pink until setColor
 * changes it.
 */
package joinclub.com.youai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形带文字的彩色按钮
 */
public class CircleButton extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ffa8d1"));
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /** 设置圆的填充颜色 */
    public void setColor(int color) {
        paint.setColor(color);
        // invalidate runs onDraw again so the new color shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle uses the shorter side as its diameter and is centered, e.g. 200x120 gives
        // radius 60 at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);// 先画圆再画文字
        super.onDraw(canvas);
    }
}
