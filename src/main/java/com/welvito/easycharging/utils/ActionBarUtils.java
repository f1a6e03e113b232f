/*
 * Wraps an already-inflated header view and exposes chainable setters for its title, left back
 * button, right menu button and bottom divider. Callers create it through the nested Build with a
 * context and the header view, then call create(), which looks up the four child views once. Every
 * setter afterwards works on those cached views and returns the same instance, so calls can be
 * chained. Resource-id setters resolve strings, drawables and colors through the stored context.
 * The header layout must contain the left_1, top_title_tv, right_1 and bottom_line ids, or a later
 * setter calls into a null view.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvito.easycharging.R;

public class ActionBarUtils {

    private Context mContext;
    private TextView mTvTitle;
    private TextView mLeftView;
    private TextView mRightView;
    private View mHeadView;
    private View mBottomLine;


    /**
     * Private, so instances come only from Build.create(); init runs here because every setter
     * depends on the view fields it fills.
     */
    private ActionBarUtils(Context context, View view) {
        mContext = context;
        mHeadView = view;
        init();
        initEvent();
    }

    /**
     * Holds the context and header view until create() builds the helper; nothing is checked, so a
     * null header view fails inside init.
     */
    public static class Build {
        Context context;
        View headView;

        public Build(Context context, View headView) {
            this.context = context;
            this.headView = headView;
        }

        public ActionBarUtils create() {
            return new ActionBarUtils(context, headView);
        }
    }

    private void init() {
        mLeftView = mHeadView.findViewById(R.id.left_1);
        mTvTitle = mHeadView.findViewById(R.id.top_title_tv);
        mRightView = mHeadView.findViewById(R.id.right_1);
        mBottomLine = mHeadView.findViewById(R.id.bottom_line);
    }

    private void initEvent() {
    }

    public ActionBarUtils setBackClick(View.OnClickListener onClickListener) {
        mLeftView.setOnClickListener(onClickListener);
        return this;
    }

    public ActionBarUtils setTitle(String title) {
        mTvTitle.setText(title);
        // Making the title visible on every set means a layout that starts with the title hidden
        // still shows it after this call.
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The argument goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE rather than a true/false style flag.
     */
    public ActionBarUtils setBottomLine(int isShow) {
        mBottomLine.setVisibility(isShow);
        return this;
    }

    /**
     * Same as setTitle(String), but the text comes from a string resource id.
     */
    public ActionBarUtils setTitle(int resIds) {
        mTvTitle.setText(mContext.getResources().getString(resIds));
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 右侧按钮的图片设置
     */
    public ActionBarUtils setSubMenuResourceImg(int img) {
        mRightView.setVisibility(View.VISIBLE);
        // The image goes in the right-hand slot, and the null arguments clear any drawables
        // previously set on the other three sides.
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(img), null);
        return this;
    }

    /**
     * 设置右侧按钮的文字
     */
    public ActionBarUtils setSubMenuResourceText(int subMenuText) {
        String text = mContext.getResources().getString(subMenuText);
        // Delegates to the String overload, which is also what makes the right view visible.
        setSubMenuResourceText(text);
        return this;
    }

    /**
     * 设置右侧按钮的文字颜色
     */
    public ActionBarUtils setSubMenuResourceColor(int resourceColor) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setTextColor(mContext.getResources().getColor(resourceColor));
        return this;
    }

    /**
     * 设置右侧按钮的文字
     */
    public ActionBarUtils setSubMenuResourceText(String subMenuText) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setText(subMenuText);
        return this;
    }


    public ActionBarUtils setBackResource(int resource) {
        mLeftView.setVisibility(View.VISIBLE);
        // The icon goes in the left-hand slot, clearing the other three compound drawables;
        // setting it also reveals the left view.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(resource), null, null, null);
        return this;
    }

    public ActionBarUtils setBackCallBack(View.OnClickListener onClickListener) {
        // Sets the listener on the same left view as setBackClick, so whichever of the two is
        // called last is the one that fires.
        mLeftView.setOnClickListener(onClickListener);
        return this;
    }


    public ActionBarUtils setSubMenuCallBack(View.OnClickListener onClickListener) {
        mRightView.setOnClickListener(onClickListener);
        return this;
    }


}
