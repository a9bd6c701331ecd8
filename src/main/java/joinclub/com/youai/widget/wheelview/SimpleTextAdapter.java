/*
 * Wheel adapter that inflates one wheel_menu_item view per list entry and puts the entry's title
 * into its text view; a null list counts as zero items.
 */
package joinclub.com.youai.widget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import joinclub.com.youai.R;

/**
 * 文字转盘的适配器：每项显示 MenuItemData 的标题
 */
public class SimpleTextAdapter extends CursorWheelLayout.CycleWheelAdapter {

    private final LayoutInflater inflater;
    private final List<MenuItemData> menuItemDatas;

    public SimpleTextAdapter(Context context, List<MenuItemData> menuItemDatas) {
        this.inflater = LayoutInflater.from(context);
        this.menuItemDatas = menuItemDatas;
    }

    @Override
    public int getCount() {
        return menuItemDatas == null ? 0 : menuItemDatas.size();
    }

    @Override
    public View getView(View parent, int position) {
        // attachToRoot is false because CursorWheelLayout adds the view itself; the parent is
        // passed so the layout's XML parameters apply.
        View view = inflater.inflate(R.layout.wheel_menu_item, (ViewGroup) parent, false);
        ((TextView) view.findViewById(R.id.wheel_menu_item_tv)).setText(menuItemDatas.get(position).mTitle);
        return view;
    }
}
