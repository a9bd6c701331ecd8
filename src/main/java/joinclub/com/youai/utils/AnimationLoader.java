/*
 * Builds paired scale-and-fade animations that show and hide a dialog. Each set scales around the
 * view's center and runs both parts together over 200 ms. A new set is created on every call, so
 * no set is shared between views.
 */
package joinclub.com.youai.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 对话框的进入/退出动画
 */
public class AnimationLoader {

    private static final long DURATION = 200;

    /** 进入：由小放大并渐显 */
    public static AnimationSet getInAnimation(Context context) {
        // Passing true makes the child animations share this set's interpolator.
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(DURATION);
        return in;
    }

    /** 退出：缩小并渐隐 */
    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(DURATION);
        // Keeps the final shrunk, transparent state after the animation ends, so the view does not
        // snap back to full size before it is hidden.
        out.setFillAfter(true);
        return out;
    }
}
