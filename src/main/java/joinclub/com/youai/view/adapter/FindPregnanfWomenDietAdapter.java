/*
 * Lists RecipesDetailsPojo recipes, each row showing a thumbnail, the name and a flow of tag
 * labels; tapping the row opens PregnancyRecipesActivity with the recipe name. getView reuses rows
 * through a ViewHolder in the tag, loads the thumbnail with Picasso and builds a fresh TagAdapter
 * on each bind. Each tag's background is tinted by BusinessUtils according to the tag's index
 * inside the row.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;

/**
 * 孕妈饮食Adapter
 */
public class FindPregnanfWomenDietAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the caller's list is the
     * one read by getCount and getView.
     */
    private List<RecipesDetailsPojo> dietList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public FindPregnanfWomenDietAdapter(Context context, List<RecipesDetailsPojo> dietList) {
        this.context = context;
        this.dietList = dietList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dietList.size();
    }

    @Override
    public Object getItem(int position) {
        return dietList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New row: the holder fields are filled here by hand and the holder stored as the tag for
        // later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_find_pregnanf_women_diet, parent, false);
            holder.dietImg = (ImageView) convertView.findViewById(R.id.dietImg);
            holder.dietName = (TextView) convertView.findViewById(R.id.dietName);
            holder.labelLayout = (TagFlowLayout) convertView.findViewById(R.id.labelLayout);
            holder.recipesLayout = (LinearLayout) convertView.findViewById(R.id.recipesLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the item bound to this row.
        final RecipesDetailsPojo recipesPojo = dietList.get(position);
        holder.dietName.setText(recipesPojo.getName());
        // With a thumbnail URL, Picasso shows the default picture while loading and on error;
        // without one the default is still loaded through Picasso, so the same image pipeline
        // handles the row in both cases.
        if (!TextUtils.isEmpty(recipesPojo.getThumbImg())) {
            Picasso.with(context).load(recipesPojo.getThumbImg())
                    .placeholder(R.mipmap.find_shipu_bg).error(R.mipmap.find_shipu_bg)
                    .into(holder.dietImg);
        } else {
            Picasso.with(context).load(R.mipmap.find_shipu_bg).into(holder.dietImg);
        }
        // The tag list becomes an array for TagAdapter; an empty list gives an empty label row.
        final String[] tags = recipesPojo.getTags().toArray(new String[]{});
        // The tag layout takes neither clicks nor focus, so touches on the labels do not take over
        // the row's own click handling.
        holder.labelLayout.setClickable(false);
        holder.labelLayout.setFocusable(false);
        // A new TagAdapter per bind replaces the labels left on a recycled row by its previous
        // item.
        holder.labelLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against labelLayout with attachToRoot false to get its layout params;
                // TagFlowLayout adds the returned view itself.
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_find_recipes_tag_tv, holder.labelLayout, false);
                // mutate() gives this label its own drawable state, so tinting it does not change
                // the background of every other label inflated from the same resource.
                GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
                // The colour is chosen from the tag's index within this row, not from the row
                // position, so labels in the same slot get matching colours.
                BusinessUtils.INSTANCE.setColorForLabels(context,position,myGrad);
                tv.setText(s);
                tv.setTextSize(13);
                return tv;
            }
        });
        // Reset on each bind so a recycled row opens the recipe it now shows.
        holder.recipesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PregnancyRecipesActivity.class)
                        .putExtra("recipesName", recipesPojo.getName()));
            }
        });
        return convertView;
    }

    /**
     * Fields are assigned in getView when a row is first inflated.
     */
    protected class ViewHolder {
        private ImageView dietImg;
        private TextView dietName;
        private TagFlowLayout labelLayout;
        private LinearLayout recipesLayout;
    }
}
