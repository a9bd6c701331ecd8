/*
 * Backs the search results list for ConsultationPojo items: each row shows the name and the
 * summary, and a tap opens WebViewActivity with the item's link and name. getView reuses rows
 * through a ViewHolder in the tag and hands the item to initializeViews, which sets the texts and
 * a fresh click listener.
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
import joinclub.com.youai.pojo.ConsultationPojo;
import joinclub.com.youai.view.activity.WebViewActivity;

/**
 * FindSearchForConsultationAdapter:搜索查询 返回资讯结果列表 adapter
 */
public class FindSearchForConsultationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and read at each getCount and getItem call; it must be non-null.
     */
    private List<ConsultationPojo> consultationPojoList;
    private LayoutInflater layoutInflater;

    /**
     * FindSearchForConsultationAdapter:搜索查询 返回结果列表 adapter
     *
     * @param context            上下文
     * @param consultationPojoList 资讯列表
     */
    public FindSearchForConsultationAdapter(Context context, List<ConsultationPojo> consultationPojoList) {
        this.context = context;
        this.consultationPojoList = consultationPojoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return consultationPojoList.size();
    }

    /**
     * Returns ConsultationPojo instead of Object, so getView gets the item without a cast.
     */
    @Override
    public ConsultationPojo getItem(int position) {
        return consultationPojoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New row: inflated without attaching to the parent, with its child views cached in the
        // holder stored as the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_find_search_for_consultation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder from its tag is reused and its texts are overwritten below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsultationPojo consultationPojo = getItem(position);
        initializeViews(consultationPojo, viewHolder);
        return convertView;
    }

    private void initializeViews(final ConsultationPojo consultationPojo, ViewHolder viewHolder) {
        viewHolder.consultationTxt.setText(consultationPojo.getName());
        viewHolder.consultationInfoTxt.setText(consultationPojo.getSummary());
        // Replaced on every bind so a recycled row opens the result it currently shows.
        viewHolder.consultationInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(context, WebViewActivity.class);
                // Link and display name go under the keys "link_url" and "title".
                webIntent.putExtra("link_url", consultationPojo.getLink());
                webIntent.putExtra("title", consultationPojo.getName());
                context.startActivity(webIntent);
            }
        });
    }

    /**
     * Caches the row's container and two text views, found once per inflated row.
     */
    protected class ViewHolder {
        private LinearLayout consultationInfoLayout;
        private TextView consultationTxt;
        private TextView consultationInfoTxt;

        public ViewHolder(View view) {
            consultationInfoLayout = (LinearLayout) view.findViewById(R.id.consultationInfoLayout);
            consultationTxt = (TextView) view.findViewById(R.id.consultationTxt);
            consultationInfoTxt = (TextView) view.findViewById(R.id.consultationInfoTxt);
        }
    }
}
