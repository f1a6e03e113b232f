/*
 * Slides one view open or shut by animating its layout height between zero and its full content
 * height. showAnimateView makes the view visible, measures it, then grows it from 0.
 * hiddenAnimateView shrinks it from its current height to 0 and only then sets it GONE. Both get
 * their animator from createDropAnimator, which rewrites the view's layout height on every frame.
 */
package com.welvito.easycharging.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动画收起与展开控件
 */
public class HiddenAnimUtils {
    private View view;

    /**
     * 需要隐藏的控件
     */
    public HiddenAnimUtils(View view) {
        this.view = view;
    }

    /**
     * 弹出,隐藏控件变显示
     */
    public void showAnimateView() {
        view.setVisibility(View.VISIBLE);
        //对view进行测量
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        ValueAnimator animator = createDropAnimator(0, view.getMeasuredHeight());
        animator.start();
    }

    /**
     * 收起,显示控件变隐藏
     */
    public void hiddenAnimateView(){
        ValueAnimator animator = createDropAnimator(view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only at the end so the view stays on screen while it shrinks. Its
                // layout height is left at 0 afterwards, so the next show must measure again.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 控制View的高度属性变化，实现View高度变化动画
     */
    private ValueAnimator createDropAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame writes a fixed pixel height, so after opening, the view keeps that
                // exact height instead of wrapping its content.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
