package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.SymptomPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.view.activity.WebViewActivity;

/**
 * FindSymptomaticDietAdapter:对症饮食列表 adapter
 */
public class FindSymptomaticDietAdapter extends BaseAdapter {
    private Context context;
    private List<SymptomPojo> symptomPojoList;
    private LayoutInflater layoutInflater;

    /**
     * FindSymptomaticDietAdapter:对症饮食列表 adapter
     *
     * @param context          上下文
     * @param symptomPojoList 对症饮食列表
     */
    public FindSymptomaticDietAdapter(Context context, List<SymptomPojo> symptomPojoList) {
        this.context = context;
        this.symptomPojoList = symptomPojoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return symptomPojoList.size();
    }

    @Override
    public SymptomPojo getItem(int position) {
        return symptomPojoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_find_search_for_diet, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SymptomPojo symptomPojo = getItem(position);
        initializeViews(symptomPojo, viewHolder);
        return convertView;
    }

    private void initializeViews(final SymptomPojo symptomPojo, final ViewHolder holder) {
        holder.dietTxt.setText(symptomPojo.getName());
        String[] mostlySymptomStrs = symptomPojo.getMostlySymptoms().toArray(new String[]{});
        holder.dietLabelLayout.setClickable(false);
        holder.dietLabelLayout.setFocusable(false);
        holder.dietLabelLayout.setAdapter(new TagAdapter<String>(mostlySymptomStrs) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_find_recipes_tag_tv, holder.dietLabelLayout, false);
                tv.setClickable(false);
                tv.setFocusable(false);
                GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
                BusinessUtils.INSTANCE.setColorForLabels(context,position,myGrad);
                tv.setTextSize(14);
                tv.setText(s);
                return tv;
            }
        });
        holder.dietInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(context, WebViewActivity.class);
                webIntent.putExtra("link_url", symptomPojo.getLink());
                webIntent.putExtra("title", symptomPojo.getName());
                context.startActivity(webIntent);
            }
        });
    }

    protected class ViewHolder {
        private LinearLayout dietInfoLayout;
        private TagFlowLayout dietLabelLayout;
        private TextView dietTxt;

        public ViewHolder(View view) {
            dietInfoLayout = (LinearLayout) view.findViewById(R.id.dietInfoLayout);
            dietTxt = (TextView) view.findViewById(R.id.dietTxt);
            dietLabelLayout = (TagFlowLayout) view.findViewById(R.id.dietLabelLayout);
        }
    }
}
