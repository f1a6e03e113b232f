/*
 * Binds TradeDetailActivity's views to its fields by id under a root view. Clicks on the refund
 * detail row and the refund button go to onViewClicked with the clicked view, and the activity
 * switches on that view's id. The fields must be bound before the activity's setup reads them.
 * unbind clears every field and detaches both click listeners; it runs once only, since a second
 * call finds target null and throws.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
    private TradeDetailActivity target;
    private View view7f08025f;
    private View view7f080083;

    public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
        // Looks views up under the window's decor view, so each bound id must exist in the
        // activity's content; a missing or wrongly typed view makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
        target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_refund_detail, "field 'rlRefundDetail' and method 'onViewClicked'");
        target.rlRefundDetail = Utils.castView(view, R.id.rl_refund_detail, "field 'rlRefundDetail'", RelativeLayout.class);
        // Kept so unbind can remove the row's listener later.
        view7f08025f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view so the shared handler can tell the two sources apart.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
        target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
        // Kept for the same reason as the row's view above.
        view7f080083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlRefundState = Utils.findRequiredViewAsType(source, R.id.rl_refund_state, "field 'rlRefundState'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TradeDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind fail at once.
        this.target = null;

        target.toolbar = null;
        target.tvMoney = null;
        target.tvAddress = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvNumber = null;
        target.tvState = null;
        target.rlAddress = null;
        target.tvTitleType = null;
        target.rlType = null;
        target.rlRefundDetail = null;
        target.btnRefund = null;
        target.rlRefundState = null;

        // Detaching both listeners stops the row and button from calling into the activity after
        // unbinding.
        view7f08025f.setOnClickListener(null);
        view7f08025f = null;
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
    }
}
