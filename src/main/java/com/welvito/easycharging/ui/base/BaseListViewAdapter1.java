package com.welvito.easycharging.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

/**
 * ListView 适配器 with RecyclerView-style holders: a holder is made for each new row and reused
 * with it. Subclasses give getCount and getItem.
 */
public abstract class BaseListViewAdapter1<VH extends BaseListViewAdapter1.BaseListViewHolder> extends BaseAdapter {

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position);

    /**
     * Keeps the row view and binds the holder's ButterKnife fields to it.
     */
    public static class BaseListViewHolder {

        public final View itemView;

        public BaseListViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
