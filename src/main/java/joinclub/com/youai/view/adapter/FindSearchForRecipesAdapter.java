/*
 * Backs the recipe search results list with RecipesDetailsPojo items: each row shows the name and
 * a flow of tag labels, and a tap opens PregnancyRecipesActivity with the recipe name. getView
 * reuses rows through a ViewHolder in the tag, and initializeViews builds a new TagAdapter on each
 * bind. Each tag's background is tinted by BusinessUtils by the tag's index.
 */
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
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;

/**
 * FindSearchForRecipesAdapter:搜索查询 返回补营养来源结果列表 adapter
 */
public class FindSearchForRecipesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and must be non-null, since getCount calls size() on it.
     */
    private List<RecipesDetailsPojo> recipesDetailsPojoList;
    private LayoutInflater layoutInflater;

    /**
     * FindSearchForRecipesAdapter:搜索查询 返回补营养来源结果列表 adapter
     *
     * @param context             上下文
     * @param recipesDetailsPojoList 补营养来源列表
     */
    public FindSearchForRecipesAdapter(Context context, List<RecipesDetailsPojo> recipesDetailsPojoList) {
        this.context = context;
        this.recipesDetailsPojoList = recipesDetailsPojoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recipesDetailsPojoList.size();
    }

    /**
     * Typed return type, so getView needs no cast.
     */
    @Override
    public RecipesDetailsPojo getItem(int position) {
        return recipesDetailsPojoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id and is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New row: inflate without attaching, cache the child views and store the holder as the
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_find_search_for_recipes, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecipesDetailsPojo recipesDetailsPojo = getItem(position);
        initializeViews(recipesDetailsPojo, viewHolder);
        return convertView;
    }

    private void initializeViews(final RecipesDetailsPojo recipesDetailsPojo, final ViewHolder viewHolder) {
        viewHolder.recipesTxt.setText(recipesDetailsPojo.getName());
        // The tag list becomes an array for TagAdapter; an empty list gives an empty label row.
        String[] tags = recipesDetailsPojo.getTags().toArray(new String[]{});
        // The label layout takes neither clicks nor focus, so the row's tap still reaches
        // recipesInfoLayout.
        viewHolder.recipesLabelLayout.setClickable(false);
        viewHolder.recipesLabelLayout.setFocusable(false);
        // A fresh TagAdapter per bind replaces labels left over from the item a recycled row
        // showed before.
        viewHolder.recipesLabelLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the label layout for its layout params, with attachToRoot false
                // because TagFlowLayout adds the view itself.
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_find_recipes_tag_tv, viewHolder.recipesLabelLayout, false);
                // mutate() gives this label its own drawable state so the tint does not change
                // other labels' backgrounds.
                GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
                // The colour is chosen by the tag's index within the row, so the first tag of
                // every row gets the same colour.
                BusinessUtils.INSTANCE.setColorForLabels(context,position,myGrad);
                tv.setText(s);
                tv.setTextSize(13);
                return tv;
            }
        });
        // Reset on each bind; the recipe name under "recipesName" is the only data passed to the
        // next screen.
        viewHolder.recipesInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PregnancyRecipesActivity.class)
                        .putExtra("recipesName", recipesDetailsPojo.getName()));
            }
        });
    }

    /**
     * Caches the row container, the label layout and the name text, found once per inflated row.
     */
    protected class ViewHolder {
        private LinearLayout recipesInfoLayout;
        private TagFlowLayout recipesLabelLayout;
        private TextView recipesTxt;

        public ViewHolder(View view) {
            recipesInfoLayout = (LinearLayout) view.findViewById(R.id.recipesInfoLayout);
            recipesTxt = (TextView) view.findViewById(R.id.recipesTxt);
            recipesLabelLayout = (TagFlowLayout) view.findViewById(R.id.recipesLabelLayout);
        }
    }
}
