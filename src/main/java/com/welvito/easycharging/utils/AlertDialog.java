/*
 * Wraps an Android Dialog around the view_alert_dialog layout. builder() must run first: it
 * inflates the layout, finds the views and creates the dialog, and every setter writes into those
 * views, so calling one before builder() fails on a null field. The button setters only record
 * that a button is wanted, and show() turns those flags into visibility each time it runs.
 */
package com.welvito.easycharging.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvito.easycharging.R;

/**
 * iOS 风格的提示框: a title ("提示"), a message and up to two buttons side by side.
 * Use: new AlertDialog(context).builder().setMsg(...).setNegativeButton(...).setPositiveButton(...).show()
 * Either button closes the dialog before its listener runs.
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout llBg;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View vLine;
    /**
     * Set by the button setters and read only in show(); a button that was never set stays hidden.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent, so the root's own layout_ attributes are not applied; the
        // window size set below decides the width.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        llBg = view.findViewById(R.id.ll_alert_bg);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        vLine = view.findViewById(R.id.v_alert_line);
        // Rounded 12dp corners filled white; a stroke width of 0 selects the fill branch of
        // getShapeDrawable.
        llBg.setBackground(DrawableUitls.getShapeDrawable(DensityUtils.dip2px(context, 12), 0, 0xFFFFFFFF));

        dialog = new Dialog(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets only the rounded llBg show, without the default
        // dialog frame behind its corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 宽度为屏幕的 80%
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Hides the title, leaving only the message.
     */
    public AlertDialog setGone() {
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With a null listener the button only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * The button text keeps the layout's blue (#037BFF).
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * colorResId is a colour resource id for the button text.
     */
    public AlertDialog setPositiveButton(String text, int colorResId, View.OnClickListener listener) {
        // Sets the colour, then delegates. The two-argument overload never touches the colour, so
        // a later call to it keeps this one.
        btnPos.setTextColor(ContextCompat.getColor(context, colorResId));
        return setPositiveButton(text, listener);
    }

    public void show() {
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        // The divider shows only between two buttons; with one button or none it is hidden as
        // well.
        vLine.setVisibility(showNegBtn && showPosBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
