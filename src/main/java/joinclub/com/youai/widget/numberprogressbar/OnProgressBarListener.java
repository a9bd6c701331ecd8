/*
 * Called by NumberProgressBar.setProgress() with the accepted progress and the bar's max.
 */
package joinclub.com.youai.widget.numberprogressbar;

/**
 * 进度变化监听
 */
public interface OnProgressBarListener {

    void onProgressChange(int current, int max);
}
