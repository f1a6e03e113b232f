/*
 * Fixes MultiItemTypeAdapter's layout choice to the one id given at construction, so subclasses
 * only fill rows in convert.
 */
package com.welvito.common.recyclerview;

import android.content.Context;

import com.welvito.common.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * MultiItemTypeAdapter whose rows all use one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is ignored: every row inflates mLayoutId.
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
