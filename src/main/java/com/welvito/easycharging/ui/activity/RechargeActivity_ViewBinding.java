/*
 * Binds RechargeActivity's view fields to views found under a root view and sends clicks on ten of
 * them to target.onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view through ButterKnife's Utils, which throws if the view is absent or of the wrong
 * type, and stores it on the activity. For each clickable view it also keeps a private reference
 * and installs a DebouncingOnClickListener. unbind nulls the activity's fields and detaches those
 * listeners, and may run only once per instance.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * An instance is tied to one RechargeActivity from construction until unbind; toolbar,
 * etAmounInput and tvAccountBalance are bound without listeners, every other bound view also
 * routes clicks.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private RechargeActivity target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener after the
   * activity's own fields have been cleared.
   */
  private View view2131231625;

  private View view2131231626;

  private View view2131231627;

  private View view2131231628;

  private View view2131231482;

  private View view2131231624;

  private View view2131231590;

  private View view2131231525;

  private View view2131230849;

  private View view2131230851;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required-view lookups throw.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; source may be any view whose
   * subtree holds every id bound here.
   */
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the library's error message when the id is missing, naming
    // both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.tv_y1, "field 'tvY1' and method 'onViewClicked'");
    target.tvY1 = Utils.castView(view, R.id.tv_y1, "field 'tvY1'", TextView.class);
    view2131231625 = view;
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // re-enabled on the main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same method, so RechargeActivity must tell the views apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_y2, "field 'tvY2' and method 'onViewClicked'");
    target.tvY2 = Utils.castView(view, R.id.tv_y2, "field 'tvY2'", TextView.class);
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_y3, "field 'tvY3' and method 'onViewClicked'");
    target.tvY3 = Utils.castView(view, R.id.tv_y3, "field 'tvY3'", TextView.class);
    view2131231627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_y4, "field 'tvY4' and method 'onViewClicked'");
    target.tvY4 = Utils.castView(view, R.id.tv_y4, "field 'tvY4'", TextView.class);
    view2131231628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound by type with no listener, so no private reference is kept and unbind only nulls the
    // activity field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view2131231482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wxpay, "field 'tvWxpay' and method 'onViewClicked'");
    target.tvWxpay = Utils.castView(view, R.id.tv_wxpay, "field 'tvWxpay'", TextView.class);
    view2131231624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shenzhengtong, "field 'tvShenzhengtong' and method 'onViewClicked'");
    target.tvShenzhengtong = Utils.castView(view, R.id.tv_shenzhengtong, "field 'tvShenzhengtong'", TextView.class);
    view2131231590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_digital_rmb, "field 'tvDigitalRmb' and method 'onViewClicked'");
    target.tvDigitalRmb = Utils.castView(view, R.id.tv_digital_rmb, "field 'tvDigitalRmb'", TextView.class);
    view2131231525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnRecharge and btnRefund follow the same pattern as the text views, so they also reach
    // onViewClicked rather than a handler of their own.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount input and balance text are bound without click handling.
    target.etAmounInput = Utils.findRequiredViewAsType(source, R.id.et_amounInput, "field 'etAmounInput'", EditText.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; afterwards the activity's bound fields are null and any code
   * still using them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call fails fast instead of hitting the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.tvY1 = null;
    target.tvY2 = null;
    target.tvY3 = null;
    target.tvY4 = null;
    target.toolbar = null;
    target.tvAlipay = null;
    target.tvWxpay = null;
    target.tvShenzhengtong = null;
    target.tvDigitalRmb = null;
    target.btnRecharge = null;
    target.etAmounInput = null;
    target.tvAccountBalance = null;
    target.btnRefund = null;

    // Removing each listener drops the anonymous class's captured reference to target, so a view
    // that outlives the activity no longer keeps it reachable.
    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;
    view2131231628.setOnClickListener(null);
    view2131231628 = null;
    view2131231482.setOnClickListener(null);
    view2131231482 = null;
    view2131231624.setOnClickListener(null);
    view2131231624 = null;
    view2131231590.setOnClickListener(null);
    view2131231590 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
