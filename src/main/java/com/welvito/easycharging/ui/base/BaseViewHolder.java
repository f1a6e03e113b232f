package com.welvito.easycharging.ui.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ListView 行的 holder: the row view comes from initView() and is bound with ButterKnife when the
 * holder is made; the row keeps the holder as its tag.
 */
public abstract class BaseViewHolder<T> {

    private View rootView;

    public BaseViewHolder() {
        rootView = initView();
        rootView.setTag(this);
        ButterKnife.bind(this, rootView);
    }

    protected abstract View initView();

    protected abstract void refreshData(int position, T data);

    public View getRootView() {
        return rootView;
    }
}
