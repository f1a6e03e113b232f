/*
 * Tracks which payment method the user picked among three TextView rows and redraws their check
 * marks to match. setDescComp must be called with the three rows before any click method, because
 * every click method writes to all three views. Each of alipayClick, wxpayClick and
 * digitalRMBClick first stores its constant in payMode. It then rebuilds all three rows: the
 * method icon on the left, and on the right either the ticked or the normal check drawable.
 * Afterwards exactly one of the three rows shows the tick.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvito.easycharging.R;

public class CheckPayHelper {
    private Context context;
    /**
     * These strings are what getPayMode returns, so callers compare against these exact values.
     */
    public static final String ALIPAY = "alipay";
    public static final String WXIPAY = "wxpay";
    public static final String DIGITAL_RMB = "digital_rmb";
    public static final String SHENZHENGTONG = "shenzhengtong";
    /**
     * Starts as ALIPAY, so getPayMode returns "alipay" even when no click method has run yet.
     */
    private String payMode = ALIPAY;
    private TextView tvAlipay, tvWxpay, tvDigitalRmb;

    public CheckPayHelper(Context context) {
        this.context = context;
    }

    public void setDescComp(TextView tvAlipay, TextView tvWxpay, TextView tvDigitalRmb) {
        this.tvAlipay = tvAlipay;
        this.tvWxpay = tvWxpay;
        this.tvDigitalRmb = tvDigitalRmb;
    }

    public String getPayMode() {
        return payMode;
    }

    public void alipayClick() {
        payMode = ALIPAY;
        // Both drawables are passed for every row because setCompoundDrawablesWithIntrinsicBounds
        // replaces all four sides; passing only the tick would erase the payment icon on the left.
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_ticked), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
    }

    public void wxpayClick() {
        payMode = WXIPAY;
        // Same three-row redraw as alipayClick, with only the WeChat row ticked.
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_ticked), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
    }

    public void digitalRMBClick() {
        payMode = DIGITAL_RMB;
        // Same three-row redraw, with only the digital RMB row ticked.
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_aipay), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
        tvWxpay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_wechat), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_normal), null);
        tvDigitalRmb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_digital_rmb), null, ContextCompat.getDrawable(context, R.mipmap.ic_chk_tick_ticked), null);
    }

    public void shenzhengtongClick() {

    }

}
