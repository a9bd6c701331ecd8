/*
 * Single shared registry of open activities. BaseActivity adds each instance in onCreate and
 * removes it in onDestroy, and finishAllActivity finishes every activity still listed. The list is
 * a plain ArrayList used from activity lifecycle callbacks.
 */
package joinclub.com.youai.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的页面
 */
public class MyActivityManager {
    private static MyActivityManager instance = new MyActivityManager();
    private List<Activity> activities = new ArrayList<>();

    public static MyActivityManager getMyActivityManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /*关闭所有页面*/
    public void finishAllActivity() {
        // Iterates over a copy, because a finishing activity could call removeActivity and change
        // the list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, because each activity's onDestroy may run only later.
        activities.clear();
    }
}
