package com.welvito.easycharging.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成的背景: 圆角形状、按下/选中状态
 */
public class DrawableUitls {

    /**
     * A rounded rectangle. With strokeWidth 0 it is filled with color; otherwise only its outline
     * is drawn, strokeWidth pixels wide, in color. Radius and width are in pixels.
     */
    public static Drawable getShapeDrawable(float radius, float strokeWidth, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setColor(0x00000000);
            drawable.setStroke((int) strokeWidth, color);
        } else {
            drawable.setColor(color);
        }
        return drawable;
    }

    /**
     * Shows pressed while pressed and normal otherwise; a null pressed drawable leaves the
     * pressed state showing normal.
     */
    public static StateListDrawable getPressedDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static ColorStateList getPressedColorState(int normalColor, int pressedColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedColor, normalColor});
    }

    public static Drawable getCheckedDrawable(Drawable unchecked, Drawable checked) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, unchecked);
        return drawable;
    }
}
