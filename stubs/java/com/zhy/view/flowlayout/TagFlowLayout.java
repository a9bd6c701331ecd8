/*
 * Stand-in for the flowlayout library com.zhy.view.flowlayout (not served by any registry here),
 * written from the app's callers: a FlowLayout filled with the views of a TagAdapter. A click on a
 * tag toggles its selection (View.setSelected), keeping at most setMaxSelectCount tags selected
 * (with 1, a click on another tag moves the selection; -1, the default, means no limit), and hands
 * the selected positions to the OnSelectListener. setClickable(false) turns tag clicks off (the app
 * does this for tags shown inside list items). notifyDataChanged on the adapter fills it again and
 * clears the selection.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> mAdapter;
    private int mMaxSelectCount = -1;
    private boolean mTagClickable = true;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mTagClickable = clickable;
        if (mAdapter != null) {
            changeAdapter();
        }
    }

    // 根据adapter重新生成标签
    void changeAdapter() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getViewAt(this, i);
            final int position = i;
            if (mTagClickable) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(position, v);
                    }
                });
            }
            // Tags are added directly, with selection kept on the tag view itself; the library
            // wraps each tag in a TagView that holds the checked state.
            addView(tag);
        }
    }

    private void toggle(int position, View tag) {
        if (mSelected.remove(position)) {
            tag.setSelected(false);
        } else {
            if (mMaxSelectCount == 1 && mSelected.size() == 1) {// 单选：换选中项
                getChildAt(mSelected.iterator().next()).setSelected(false);
                mSelected.clear();
            } else if (mMaxSelectCount >= 0 && mSelected.size() >= mMaxSelectCount) {
                return;
            }
            mSelected.add(position);
            tag.setSelected(true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }
}
