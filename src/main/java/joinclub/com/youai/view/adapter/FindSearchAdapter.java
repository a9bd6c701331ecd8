/*
 * Shows the saved search keywords, each row with a delete control. A delete shrinks the row's
 * height to nothing over ANIMATION_DURATION milliseconds; when the animation ends the keyword is
 * removed from the list, the adapter refreshes, ListScrollUtils resizes the ListView to its new
 * content, and the presenter is told to delete the same index. A collapsed row is flagged
 * needInflate so getView inflates a new row instead of reusing the shrunk, hidden one.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.presenter.FindSearchPresenter;
import joinclub.com.youai.utils.ListScrollUtils;

/**
 * FindSearchAdapter:搜索页面adapter
 */
public class FindSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller by reference; deleteCell removes entries from it directly.
     */
    private List<String> searchKeyWordList;
    private LayoutInflater inflater;
    /**
     * Loaded once and set on each freshly inflated row, so all new rows share this one Animation
     * object.
     */
    private Animation pushRightIn;
    private AnimationDrawable animationDrawable;
    private FindSearchPresenter presenter;
    /**
     * Used only to recompute the list's height after a deletion.
     */
    private ListView mListView;
    /**
     * Duration in milliseconds of the collapse animation.
     */
    static final int ANIMATION_DURATION = 200;

    /**
     * 搜索页面adapter
     */
    public FindSearchAdapter(Context c, List<String> searchKeyWordList, ListView mListView, FindSearchPresenter presenter) {
        this.context = c;
        this.searchKeyWordList = searchKeyWordList;
        this.mListView = mListView;
        this.presenter = presenter;
        inflater = LayoutInflater.from(c);
        pushRightIn = AnimationUtils.loadAnimation(c, R.anim.push_right_in);
    }

    @Override
    public int getCount() {
        return searchKeyWordList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchKeyWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Three cases: no recycled row, a recycled row that was collapsed by a delete, or a normal
        // recycled row that is reused as is.
        View thisView = null;
        if (convertView == null) {
            thisView = inflater.inflate(R.layout.item_find_search, parent, false);
            setViewHolder(thisView);
            // Only brand-new rows get the slide-in animation; re-inflated replacements for
            // collapsed rows do not.
            thisView.setAnimation(pushRightIn);
        } else if (((ViewHolder) convertView.getTag()).needInflate) {
            thisView = inflater.inflate(R.layout.item_find_search, parent, false);
            setViewHolder(thisView);
        } else {
            thisView = convertView;
        }
        ViewHolder holder = (ViewHolder) thisView.getTag();
        holder.historyTxt.setText(searchKeyWordList.get(position));
        // Final copy so the delete listener can collapse this exact view.
        final View view = thisView;
        // Rebound on each getView call, so the captured position always matches the keyword now
        // shown in the row.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteKeyWord(view, position);
            }
        });
        return thisView;
    }

    /**
     * Creates the holder with needInflate false, marking the row as reusable until it is
     * collapsed.
     */
    private void setViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.historyTxt = (TextView) view.findViewById(R.id.historyTxt);
        vh.deleteLayout = (LinearLayout) view.findViewById(R.id.deleteLayout);
        vh.needInflate = false;
        view.setTag(vh);
    }

    /**
     * Public entry for deleting the keyword at index; it starts the collapse, and the list changes
     * only once the animation ends.
     */
    public void deleteKeyWord(View v, final int index) {
        deleteCell(v, index);
    }

    private void deleteCell(final View v, final int index) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                ViewHolder vh = (ViewHolder) v.getTag();
                vh.needInflate = true;
                searchKeyWordList.remove(index);
                notifyDataSetChanged();
                ListScrollUtils.setListViewHeightBasedOnChildren(mListView);
                presenter.deleteKeyWords(index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        collapse(v, al);
    }

    private void collapse(final View v, Animation.AnimationListener al) {
        // The starting height is read once; every frame scales down from this value.
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of getting height 0. Earlier
                // frames shrink linearly, e.g. 120 px at interpolatedTime 0.25 gives 120 - 30 = 90
                // px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Changing the layout params alone has no effect until requestLayout triggers
                    // a new layout pass.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework this animation changes the view's bounds, so layout is
                // redone during it.
                return true;
            }
        };
        // With no listener the row just collapses, and no list or presenter update follows.
        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }

    //避免重用造成的字段冲突
    private class ViewHolder {
        /**
         * True once the row has been collapsed by a delete, so getView must not reuse it.
         */
        private boolean needInflate;
        private LinearLayout deleteLayout;
        private TextView historyTxt;
    }
}
