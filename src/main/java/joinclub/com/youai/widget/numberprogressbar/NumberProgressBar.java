/*
 * Draws a horizontal progress bar on one line: a thick reached segment, the integer percentage
 * text, then a thin unreached segment up to the right padding. Sizes are fixed in dp and sp at
 * construction, and max stays 100. setProgress() schedules a redraw and reports the accepted value
 * to the listener, and onDraw() derives every position from progress each time.
 */
package joinclub.com.youai.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的进度条：已完成部分 + 百分比文字 + 未完成部分
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float offset;// 文字与进度条的间距
    private OnProgressBarListener listener;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // A 3dp gap on each side of the text; strokes are 2dp reached and 1dp unreached, and the
        // 12sp text follows the user's font scale.
        offset = 3 * density;
        reachedPaint.setColor(Color.parseColor("#ffa8d1"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#cccccc"));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#ffa8d1"));
        textPaint.setTextSize(12 * scaledDensity);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    /** 设置进度（0..max），可在任意线程调用 */
    public void setProgress(int progress) {
        // Values outside 0..max are dropped silently, with no redraw and no listener call; setting
        // the current value again still notifies.
        if (progress < 0 || progress > max) {
            return;
        }
        this.progress = progress;
        // postInvalidate() lets the redraw be requested off the UI thread, but the listener runs
        // on the caller's thread.
        postInvalidate();
        if (listener != null) {
            listener.onProgressChange(progress, max);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the taller of the text box (descent minus ascent) and the reached stroke,
        // plus vertical padding.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        int height = Math.max(textHeight, (int) reachedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic drops fractions: progress 37 of 100 gives 3700 / 100 = 37, shown as
        // "37%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // 已完成部分的终点
        float reachedEnd = left + (right - left - textWidth - 2 * offset) * progress / max;
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // At 0 no reached line is drawn and the text starts at the left edge instead of after a
        // gap.
        float textStart = progress > 0 ? reachedEnd + offset : left;
        // The baseline is shifted by half of (descent + ascent) so the text is centred vertically
        // on the line.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At max the unreached start works out to exactly right, so the thin line is skipped.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
