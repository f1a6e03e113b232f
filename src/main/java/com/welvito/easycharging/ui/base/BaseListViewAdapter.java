/*
 * Turns a list of items into ListView rows through holders that subclasses supply. getView makes a
 * holder for a fresh row, or takes it back from a recycled row's tag, and then has it redraw that
 * row. updateView reaches a visible row directly, so one item can be redrawn without notifying the
 * whole data set.
 */
package com.welvito.easycharging.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView 适配器: one row per item of the list given to setItemData, drawn by the holder from
 * getItemHolder().
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    private List<T> data;

    public void setItemData(List<T> data) {
        // The list is stored as given, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows until setItemData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = getItemHolder();
        } else {
            // Relies on BaseViewHolder's constructor having set the holder as its row's tag.
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.refreshData(position, getItem(position));
        return holder.getRootView();
    }

    /**
     * Redraws the row of that position in place when it is on screen.
     */
    @SuppressWarnings("unchecked")
    public void updateView(ListView listView, int position) {
        // Maps a data position to a child index. For example, position 5 with one header view
        // while row 3 is the first visible row gives 5 + 1 - 3 = 3.
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        // A row that is off screen has no child, so it is left for getView to draw when it scrolls
        // back.
        if (index < 0 || index >= listView.getChildCount()) {
            return;
        }
        BaseViewHolder<T> holder = (BaseViewHolder<T>) listView.getChildAt(index).getTag();
        holder.refreshData(position, getItem(position));
    }

    protected abstract BaseViewHolder getItemHolder();
}
