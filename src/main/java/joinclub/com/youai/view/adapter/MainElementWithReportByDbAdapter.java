/*
 * Binds each NutrientElementComplexPojo to a row holding a colored circle button, the user's
 * absorption capacity for that element, and food and medication suggestions. Taps route the same
 * way as in the pre-test adapter: WebViewActivity for a plain link and FindNutrientElementActivity
 * for comma-joined names. changeAbsorb turns the string capacity code into the label placed at the
 * end of the absorption line. Rows are reused through ViewHolder, and each field is rebound on
 * every getView call.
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
import android.widget.TextView;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.NutrientElementComplexPojo;
import joinclub.com.youai.view.activity.FindNutrientElementActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.widget.CircleButton;

/**
 * 主页面元素adapter-->DB模式 (测后)
 */
public class MainElementWithReportByDbAdapter
        extends BaseAdapter{

    //region fields
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Backs getCount and getItem, so it must not be null.
     */
    private List<NutrientElementComplexPojo> elementList;
    //endregion

    public MainElementWithReportByDbAdapter(Context context, List<NutrientElementComplexPojo> elementList) {
        this.context = context;
        this.elementList = elementList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return elementList.size();
    }

    @Override
    public NutrientElementComplexPojo getItem(int position) {
        return elementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.item_main_element_with_report, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(final NutrientElementComplexPojo elementPojo,
                                 ViewHolder holder) {
        holder.elementCBtn.setText(elementPojo.getName());
        if (!TextUtils.isEmpty(elementPojo.getColor())) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so only a
            // non-empty color reaches it.
            holder.elementCBtn.setColor(Color.parseColor(elementPojo.getColor()));
        }

        // Replaced on each bind so a recycled row opens its current item. The item parameter is
        // final so the anonymous listener can capture it.
        holder.elementCBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // No link gives WebViewActivity with an empty link_url. A comma in the name opens
                // FindNutrientElementActivity with no extras. Otherwise the link and the name are
                // passed as link_url and title.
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

        // The absorption text takes the same color as the button when a color is set.
        if (!TextUtils.isEmpty(elementPojo.getColor())) {
            holder.elementAbsorbTxt.setTextColor(Color.parseColor(elementPojo.getColor()));
        }
        // Joins the name and the capacity label. For example, capacity "3" makes the line end in
        // the strong label.
        holder.elementAbsorbTxt.setText("我的" + elementPojo.getName() +
                "吸收能力：" + changeAbsorb(elementPojo.getCapacity()));
        holder.foodSuggestionTxt.setText(elementPojo.getFoodSuggestion());
        holder.medicationSuggestionTxt.setText(elementPojo.getMedicationSuggestion());
    }

    /**
     * Null or empty input maps to unknown. "1", "2" and "3" map to weak, average and strong. Any
     * other non-empty code, such as "5", falls to the default branch and shows average rather than
     * unknown.
     */
    private String changeAbsorb(String absorb) {
        String absorbStr;
        if (TextUtils.isEmpty(absorb)) {
            absorbStr = "未知";
        } else {
            switch (absorb) {
                case "1":
                    absorbStr = "弱";
                    break;
                case "2":
                    absorbStr = "一般";
                    break;
                case "3":
                    absorbStr = "强";
                    break;
                default:
                    absorbStr = "一般";
                    break;
            }
        }
        return absorbStr;
    }

    /**
     * Caches the button and the three text views of one row, found once when the row is inflated.
     */
    protected class ViewHolder{
        private CircleButton elementCBtn;
        private TextView elementAbsorbTxt;
        private TextView foodSuggestionTxt;
        private TextView medicationSuggestionTxt;

        public ViewHolder(View view){
            elementCBtn = (CircleButton) view.findViewById(R.id.elementCBtn);
            elementAbsorbTxt = (TextView) view.findViewById(R.id.elementAbsorbTxt);
            foodSuggestionTxt = (TextView) view.findViewById(R.id.foodSuggestionTxt);
            medicationSuggestionTxt = (TextView) view.findViewById(R.id.medicationSuggestionTxt);
        }
    }
}
