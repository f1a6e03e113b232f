// Stand-in for the AlertView library's AlertView: a modal alert with a cancel button and listed buttons.
package com.bigkoo.alertview;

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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An alert built in code on android.app.Dialog: title, message, then the buttons. The buttons of
 * the first array come first, then those of the second; a tap reports the button's index in that
 * order (0, 1, ...), and the cancel button reports -1. Every tap closes the alert.
 */
public class AlertView {

    /**
     * Style holds only Alert in this stub, and the constructor ignores its style argument; the
     * library also offers ActionSheet, which shows the buttons as a sheet along the bottom of the
     * screen.
     */
    public enum Style {
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] buttons, String[] otherButtons,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<>();
        if (buttons != null) {
            items.addAll(Arrays.asList(buttons));
        }
        if (otherButtons != null) {
            items.addAll(Arrays.asList(otherButtons));
        }

        // This stub draws the alert in an android.app.Dialog window. The library instead adds its
        // own view to the activity's content view, so it needs an Activity as its Context.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        int pad = dp(context, 20);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, TextUtils.isEmpty(msg) ? pad : 0);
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

        // Two buttons in all sit side by side, cancel first; more are stacked with cancel last.
        int count = items.size() + (cancel != null ? 1 : 0);
        boolean row = count <= 2;
        LinearLayout buttonBox = new LinearLayout(context);
        buttonBox.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null && row) {
            buttonBox.addView(button(context, cancel, 0xFF666666, CANCELPOSITION, onItemClickListener), params(row));
        }
        for (int i = 0; i < items.size(); i++) {
            buttonBox.addView(button(context, items.get(i), 0xFF00A0E9, i, onItemClickListener), params(row));
        }
        if (cancel != null && !row) {
            buttonBox.addView(button(context, cancel, 0xFF666666, CANCELPOSITION, onItemClickListener), params(row));
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        box.addView(buttonBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(box);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text, int color, final int position,
                            final OnItemClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams params(boolean row) {
        return row
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
