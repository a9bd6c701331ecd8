/*
 * Backs the nutrient search results list with NutrientElementPojo items: each row shows the name
 * and the summary, and a tap opens WebViewActivity with the item's link and name. getView reuses
 * rows through a ViewHolder in the tag, then initializeViews sets the texts and a fresh click
 * listener.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.view.activity.WebViewActivity;

/**
 * FindSearchForNutrientElementAdapter:搜索查询 返回营养元素结果列表 adapter
 */
public class FindSearchForNutrientElementAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and read at each getCount and getItem call; it must be non-null.
     */
    private List<NutrientElementPojo> elementPojoList;
    private LayoutInflater layoutInflater;

    /**
     * FindSearchForNutrientElementAdapter:搜索查询 返回结果列表 adapter
     *
     * @param context           上下文
     * @param elementPojoList 营养元素列表
     */
    public FindSearchForNutrientElementAdapter(Context context, List<NutrientElementPojo> elementPojoList) {
        this.context = context;
        this.elementPojoList = elementPojoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return elementPojoList.size();
    }

    /**
     * Typed return type, so getView receives a NutrientElementPojo without a cast.
     */
    @Override
    public NutrientElementPojo getItem(int position) {
        return elementPojoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New row: inflate without attaching to the parent, and cache the child views in a holder
        // kept as the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_find_search_for_nutrient_element, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: reuse its holder and overwrite the texts below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NutrientElementPojo nutrientElementPojo = getItem(position);
        initializeViews(nutrientElementPojo, viewHolder);
        return convertView;
    }

    private void initializeViews(final NutrientElementPojo nutrientElementPojo, ViewHolder viewHolder) {
        viewHolder.nutrientElementTxt.setText(nutrientElementPojo.getName());
        viewHolder.nutrientElementInfoTxt.setText(nutrientElementPojo.getSummary());
        // The listener is replaced on every bind, so a recycled row opens the element it currently
        // shows.
        viewHolder.nutrientElementInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(context, WebViewActivity.class);
                // Link and display name go under the keys "link_url" and "title".
                webIntent.putExtra("link_url", nutrientElementPojo.getLink());
                webIntent.putExtra("title", nutrientElementPojo.getName());
                context.startActivity(webIntent);
            }
        });
    }

    /**
     * Caches the container and both text views, found once per inflated row.
     */
    protected class ViewHolder {
        private LinearLayout nutrientElementInfoLayout;
        private TextView nutrientElementTxt;
        private TextView nutrientElementInfoTxt;

        public ViewHolder(View view) {
            nutrientElementInfoLayout = (LinearLayout) view.findViewById(R.id.nutrientElementInfoLayout);
            nutrientElementTxt = (TextView) view.findViewById(R.id.nutrientElementTxt);
            nutrientElementInfoTxt = (TextView) view.findViewById(R.id.nutrientElementInfoTxt);
        }
    }
}
