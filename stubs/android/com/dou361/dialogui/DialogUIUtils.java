// Stand-in for the DialogUI library's DialogUIUtils: loading, alert and custom-view dialogs.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;

/**
 * Dialogs built in code on android.app.Dialog. The loading dialog ("tie") is one at a time:
 * showTie replaces the one on screen and dismssTie closes it.
 */
public class DialogUIUtils {

    private static Dialog tie;

    /**
     * Shows a small modal loading dialog (spinner and message) that back and outside taps do not
     * close.
     */
    public static Dialog showTie(Context context, CharSequence msg) {
        dismssTie();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 120));
        box.setBackground(rounded(context, 0xCC000000));
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, dp(context, 10), 0, 0);
        box.addView(text);

        Dialog dialog = newDialog(context, box);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tie = dialog;
        return dialog;
    }

    /**
     * Closes the loading dialog shown by showTie, if any.
     */
    public static void dismssTie() {
        Dialog dialog = tie;
        tie = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
        }
    }

    /**
     * Builds (does not show) a dialog whose whole content is the given view.
     */
    public static BuildBean showCustomAlert(Context context, View contentView) {
        return new BuildBean(context, newDialog(context, contentView));
    }

    /**
     * Builds (does not show) an alert with a title, a message and two buttons. The first button
     * text calls listener.onPositive and the second onNegative; an empty text leaves its button
     * out. hint1 and hint2 name input rows, which the callers never ask for (they pass "").
     * isVertical stacks the buttons; cancelable lets back close the alert and outsideTouchable a
     * tap outside it.
     */
    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg,
                                      CharSequence hint1, CharSequence hint2,
                                      CharSequence firstTxt, CharSequence secondTxt,
                                      boolean isVertical, boolean cancelable, boolean outsideTouchable,
                                      final DialogUIListener listener) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(rounded(context, Color.WHITE));
        int pad = dp(context, 20);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            box.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(0xFF666666);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(pad, pad / 2, pad, pad);
            box.addView(msgView);
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final Dialog dialog = newDialog(context, box);
        if (!TextUtils.isEmpty(firstTxt)) {
            buttons.addView(button(context, firstTxt, 0xFF666666, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPositive();
                    }
                }
            }), buttonParams(isVertical));
        }
        if (!TextUtils.isEmpty(secondTxt)) {
            buttons.addView(button(context, secondTxt, 0xFF00A0E9, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegative();
                    }
                }
            }), buttonParams(isVertical));
        }

        BuildBean bean = new BuildBean(context, dialog);
        bean.cancelable = cancelable;
        bean.outsideTouchable = outsideTouchable;
        return bean;
    }

    /**
     * Closes a dialog built by showCustomAlert or showAlert.
     */
    public static void dismiss(BuildBean buildBean) {
        if (buildBean != null && buildBean.dialog != null && buildBean.dialog.isShowing()) {
            buildBean.dialog.dismiss();
        }
    }

    private static Dialog newDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static TextView button(Context context, CharSequence text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(boolean isVertical) {
        return isVertical
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, 8));
        return drawable;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
