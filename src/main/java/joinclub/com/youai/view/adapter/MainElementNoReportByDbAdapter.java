/*
 * Shows nutrient elements as colored circle buttons, one for each NutrientElementPojo in the list
 * given to the constructor, and opens a screen when a button is tapped. getView reuses inflated
 * rows through ViewHolder and rebinds the text, color and click target on every call.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.view.activity.FindNutrientElementActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.widget.CircleButton;

/**
 * 主页面元素adapter-->DB模式 (未测之前)
 */
public class MainElementNoReportByDbAdapter extends BaseAdapter {

    //region fields
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Backs getCount and getItem. Callers must pass a list, even an empty one, because a null list
     * makes getCount throw.
     */
    private List<NutrientElementPojo> elementList;
    //endregion

    public MainElementNoReportByDbAdapter(Context context, List<NutrientElementPojo> elementList) {
        this.context = context;
        this.elementList = elementList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return elementList.size();
    }

    @Override
    public NutrientElementPojo getItem(int position) {
        return elementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.item_main_element_no_report, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(final NutrientElementPojo elementPojo,
                                 ViewHolder holder) {
        holder.elementCBtn.setText(elementPojo.getName());
        // The color is applied only when set. Color.parseColor throws IllegalArgumentException for
        // text it cannot parse.
        if (!TextUtils.isEmpty(elementPojo.getColor())) {
            holder.elementCBtn.setColor(Color.parseColor(elementPojo.getColor()));
        }

        // The listener is replaced on each bind, so a recycled button always opens the item it
        // currently shows.
        holder.elementCBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // There are three outcomes. With no link, WebViewActivity opens with an empty
                // link_url. With a link and a comma in the name, FindNutrientElementActivity opens
                // with no extras. Otherwise, WebViewActivity gets the link and uses the name as
                // the title.
                if (TextUtils.isEmpty(elementPojo.getLink())) {
                    intent.putExtra("link_url", "");
                    intent.setClass(context, WebViewActivity.class);
                } else {
                    if (elementPojo.getName().contains(",")) {
                        intent.setClass(context, FindNutrientElementActivity.class);
                    } else {
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("link_url", elementPojo.getLink());
                        intent.putExtra("title", elementPojo.getName());
                    }
                }

                context.startActivity(intent);
            }
        });
    }

    protected class ViewHolder{
        private CircleButton elementCBtn;

        public ViewHolder(View view){
            elementCBtn = (CircleButton) view.findViewById(R.id.elementCBtn);
        }
    }
}
