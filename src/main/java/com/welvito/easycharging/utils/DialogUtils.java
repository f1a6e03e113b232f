/*
 * Provides two static helpers for bottom-panel UI. One wraps a view in a BottomSheetDialog using
 * the RoundedBottomSheetDialog style and shows it at once. The other builds a combined
 * slide-and-fade animation for any view. The dialog is returned so the caller can dismiss it
 * later. The AnimatorSet is returned unstarted, so the caller must call start() on it.
 */
package com.welvito.easycharging.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.welvito.easycharging.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogUtils {

    public static BottomSheetDialog showBottomDialog(Context context, View view) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.RoundedBottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    public static AnimatorSet createSlideAnimation(View target, float startY, float endY, float startAlpha, float endAlpha) {
        // 创建一个 ObjectAnimator 对象，用于控制 Y 轴位置
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        // Animates the view's alpha property alongside the translation.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", startAlpha, endAlpha);

        // 设置动画的持续时间
        objectAnimator.setDuration(300);
        alphaAnimator.setDuration(300);

        // 设置插值器，使动画效果更平滑
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators share the 300 ms duration and decelerate curve, so they end together; for
        // example startY 200, endY 0, startAlpha 0 and endAlpha 1 slide the view up 200 px while
        // fading it in.
        animatorSet.playTogether(objectAnimator, alphaAnimator);
        return animatorSet;
    }
}
