/*
 * Backs a list with ConsultationPojo items, each row showing a name and a picture and opening
 * WebViewActivity when tapped. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, then initializeViews binds the current item's text, image and click listener. The list is
 * kept by reference, so getCount and getItem read whatever it holds at each call.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.ConsultationPojo;
import joinclub.com.youai.view.activity.WebViewActivity;

/**
 * 怀孕资讯Adapter
 */
public class FindPregnancyInformationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Backing list, assigned from the constructor without copying; it must be non-null because
     * getCount calls size() on it.
     */
    private List<ConsultationPojo> consultationList;

    public FindPregnancyInformationAdapter(Context context, List<ConsultationPojo> consultationList) {
        this.context = context;
        this.consultationList = consultationList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return consultationList.size();
    }

    @Override
    public Object getItem(int position) {
        return consultationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row: inflate with attachToRoot false so the parent's layout params apply
        // without adding the view, which the list does itself, then cache the child lookups in a
        // ViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_find_pregnancy_information, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder set when it was inflated, so no
            // findViewById calls are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConsultationPojo consultationPojo = (ConsultationPojo) getItem(position);
        initializeViews(consultationPojo, viewHolder);
        return convertView;
    }

    private void initializeViews(final ConsultationPojo consultationPojo, ViewHolder viewHolder) {
        viewHolder.infoTxt.setText(consultationPojo.getName());
        String imgUrl = consultationPojo.getImg();
        // A null or empty URL shows the default picture directly; otherwise Picasso shows that
        // same picture while loading and if the load fails.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl)
                    .placeholder(R.mipmap.yunqizixun_moren)
                    .error(R.mipmap.yunqizixun_moren)
                    .into(viewHolder.infoImg);
        } else {
            viewHolder.infoImg.setImageResource(R.mipmap.yunqizixun_moren);
        }
        // The listener is replaced on every bind, so a recycled row opens the item it now shows
        // rather than the one it was built for.
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(context, WebViewActivity.class);
                // The link and the display name are passed under the keys "link_url" and "title".
                webIntent.putExtra("link_url", consultationPojo.getLink());
                webIntent.putExtra("title", consultationPojo.getName());
                context.startActivity(webIntent);
            }
        });
    }

    /**
     * Holds the three child views found once per inflated row, so binding only sets their content.
     */
    protected class ViewHolder {
        private TextView infoTxt;
        private ImageView infoImg;
        private RelativeLayout infoLayout;

        public ViewHolder(View view) {
            infoImg = (ImageView) view.findViewById(R.id.infoImg);
            infoTxt = (TextView) view.findViewById(R.id.infoTxt);
            infoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
        }
    }
}
