/*
 * Wraps one list row's view and caches its child views by id, so repeated binds avoid searching
 * the view tree again. Constructors either inflate a layout into the row or take a ready view,
 * optionally tagged with a view type for lists with several row kinds. The chainable setters all
 * go through getView, so each view is found once and the cached reference is reused after that.
 * The onBindData hooks do nothing here and are left for subclasses to override.
 */
package com.welvito.easycharging.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found under itemView; getView fills it lazily.
     */
    private SparseArray<View> mViews;

    /**
     * 用于多条目
     */
    private int viewType;
    /**
     * 是否已回收
     */
    private boolean isRecycled;

    /**
     * ViewHolder的构造函数，创建每一个条目的View
     *
     * @param context
     * @param parent
     * @param layoutId
     */
    public BaseRecyclerViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still used to build the root's layout params.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mViews = new SparseArray<>();
    }

    /**
     * 用于多条目
     *
     * @param view
     * @param viewType
     */
    public BaseRecyclerViewHolder(@NonNull View view, int viewType) {
        super(view);
        mViews = new SparseArray<>();
        this.viewType = viewType;
    }

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public BaseRecyclerViewHolder(Context context, int layoutId) {
        // Passes a null parent, so the inflated root gets no layout params from a parent.
        this(context, null, layoutId);
    }

    /**
     * findViewById()，通过资源id查找view
     *
     * @param id
     * @return
     */
    public final View findViewById(int id) {
        // Bypasses the mViews cache and returns null for ids of zero or below without searching.
        View view = null;
        if (id > 0) {
            if (null != itemView) {
                view = itemView.findViewById(id);
            }
        }
        return view;
    }

    protected int getViewType() {
        return viewType;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public boolean isRecycled() {
        return isRecycled;
    }

    /**
     * Only stored here; nothing in this class reads the flag, so callers decide when to set and
     * clear it.
     */
    public void setRecycled(boolean recycled) {
        isRecycled = recycled;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A null lookup result is stored too, but the null check runs again on each call, so a
        // missing view is searched for every time.
        View v = mViews.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        // Unchecked cast: a wrong target type shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) v;
    }

    /*-----------系统控件赋值--------------*/
    public BaseRecyclerViewHolder setText(int viewId, String text) {
        // Returns this so calls can be chained; a missing view id throws a NullPointerException
        // here rather than being skipped.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /*-----------系统控件赋值--------------*/
    public BaseRecyclerViewHolder setText(int viewId, SpannableStringBuilder strBuilder) {
        TextView tv = getView(viewId);
        tv.setText(strBuilder);
        return this;
    }


    public BaseRecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseRecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseRecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }


    public BaseRecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }
    /*-----------自定义控件赋值 覆写--------------*/

    /**
     * 绑定控件的数据
     *
     * @param position
     */
    public void onBindData(int position) {

    }

    /**
     * 绑定控件的数据
     *
     * @param entity
     * @param position
     */
    public void onBindData(final Object entity, int position) {
    }
}
