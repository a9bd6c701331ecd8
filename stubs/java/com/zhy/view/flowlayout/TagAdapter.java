/*
 * Stand-in for the flowlayout library com.zhy.view.flowlayout (not served by any registry here),
 * written from the app's callers: the data of a TagFlowLayout. getView makes the view of one tag;
 * notifyDataChanged makes the layout it is set on build its tags again.
 */
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class TagAdapter<T> {

    private final T[] mDatas;
    TagFlowLayout mLayout;// 当前绑定的布局

    /**
     * Array only; the library's TagAdapter also takes a List.
     */
    public TagAdapter(T[] datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.length;
    }

    public T getItem(int position) {
        return mDatas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    View getViewAt(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
