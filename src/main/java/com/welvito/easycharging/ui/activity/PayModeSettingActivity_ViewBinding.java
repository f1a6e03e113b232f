/*
 * Connects PayModeSettingActivity's fields and click handling to its layout and later releases
 * them. ButterKnife.bind(this) in the activity constructs it with the window's decor view as the
 * search root. The constructor fills toolbar, ivMode1, ivMode2 and tvAlipayTitle and routes clicks
 * on iv_mode1, iv_mode2 and ll_alipay to onViewClicked. unbind clears those fields and listeners
 * and may be called only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class PayModeSettingActivity_ViewBinding implements Unbinder {
    private PayModeSettingActivity target;

    /**
     * These hold the clickable views so unbind can remove their listeners.
     */
    private View view7f08016d;
    private View view7f08016e;
    private View view7f0801a4;

    public PayModeSettingActivity_ViewBinding(PayModeSettingActivity target) {
        // The decor view contains the whole window, so the toolbar and content views are both
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    public PayModeSettingActivity_ViewBinding(final PayModeSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout, naming the field in the
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_mode1, "field 'ivMode1' and method 'onViewClicked'");
        target.ivMode1 = Utils.castView(view, R.id.iv_mode1, "field 'ivMode1'", ImageView.class);
        view7f08016d = view;
        // The debouncing listener ignores repeated clicks that arrive before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode2, "field 'ivMode2' and method 'onViewClicked'");
        target.ivMode2 = Utils.castView(view, R.id.iv_mode2, "field 'ivMode2'", ImageView.class);
        view7f08016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAlipayTitle = Utils.findRequiredViewAsType(source, R.id.tv_alipay_title, "field 'tvAlipayTitle'", TextView.class);
        // The ll_alipay row gets a listener but no field.
        view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
        view7f0801a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayModeSettingActivity target = this.target;
        // The target is nulled first, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivMode1 = null;
        target.ivMode2 = null;
        target.tvAlipayTitle = null;

        view7f08016d.setOnClickListener(null);
        view7f08016d = null;
        view7f08016e.setOnClickListener(null);
        view7f08016e = null;
        view7f0801a4.setOnClickListener(null);
        view7f0801a4 = null;
    }
}
