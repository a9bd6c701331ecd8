/*
 * Sets a ListView's height to the sum of all its rows and dividers, so the list shows every row
 * without scrolling on its own.
 */
package joinclub.com.youai.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 嵌套在 ScrollView 中时，按子项计算高度
 */
public class ListScrollUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
            // size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers. For example, 3 rows of 50 px with a 2 px divider give 150 +
        // 4 = 154. Math.max keeps an empty adapter at height 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
