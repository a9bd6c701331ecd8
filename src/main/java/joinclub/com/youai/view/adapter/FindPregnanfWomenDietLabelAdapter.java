/*
 * Supplies one centered TextView per diet category string and colors the label at the selected
 * index differently from the rest. Views handed back by the list are reused, and the selected
 * index is fixed when the adapter is made.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * FindPregnanfWomenDietLabelAdapter:孕妇饮食 分类选择弹窗中的分类标签 adapter，当前分类高亮
 */
public class FindPregnanfWomenDietLabelAdapter extends BaseAdapter {
    private Context context;
    private String[] diets;
    /**
     * Index into diets of the highlighted label, and an index outside the array highlights
     * nothing.
     */
    private int tabPosition;

    /**
     * @param context     上下文
     * @param diets       饮食分类
     * @param tabPosition 当前选中的分类下标
     */
    public FindPregnanfWomenDietLabelAdapter(Context context, String[] diets, int tabPosition) {
        this.context = context;
        this.diets = diets;
        this.tabPosition = tabPosition;
    }

    @Override
    public int getCount() {
        // diets must not be null, and an empty array shows no labels.
        return diets.length;
    }

    @Override
    public String getItem(int position) {
        return diets[position];
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, since the labels have no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView labelTxt;
        // Gravity, size and padding are applied only when a new view is made, because reused views
        // already have them.
        if (convertView == null) {
            labelTxt = new TextView(context);
            labelTxt.setGravity(Gravity.CENTER);
            labelTxt.setTextSize(14);
            labelTxt.setPadding(0, 20, 0, 20);
        } else {
            // The only views passed back here are TextViews this method made, since the adapter
            // has a single view type.
            labelTxt = (TextView) convertView;
        }
        // Text and color are reset on every bind, so a reused view that showed the highlighted
        // label loses the highlight.
        labelTxt.setText(diets[position]);
        // 当前分类高亮
        labelTxt.setTextColor(Color.parseColor(position == tabPosition ? "#ffa8d1" : "#464646"));
        return labelTxt;
    }
}
