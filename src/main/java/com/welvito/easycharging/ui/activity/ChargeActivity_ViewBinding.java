/*
 * Binds the charging screen's views to fields of a ChargeActivity and routes taps on the stop view
 * to the activity's onViewClicked, then releases all of it in unbind. The one-argument constructor
 * searches the activity window's decor view; the two-argument one searches any given root and
 * throws if a required id is missing or has the wrong type. unbind clears the target, every bound
 * field and the click listener, and it may run only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * Kept apart from target.tvStop because unbind nulls that field but still needs the view to
   * detach its click listener.
   */
  private View stopView;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    target.ivRoundContainer = Utils.findRequiredViewAsType(source, R.id.iv_roundContainer, "field 'ivRoundContainer'", ImageView.class);
    target.ivRoundBackground = Utils.findRequiredViewAsType(source, R.id.iv_roundBackground, "field 'ivRoundBackground'", ImageView.class);
    target.ivRoundCurrent = Utils.findRequiredViewAsType(source, R.id.iv_roundCurrent, "field 'ivRoundCurrent'", ImageView.class);
    target.tvCurrentElectricity = Utils.findRequiredViewAsType(source, R.id.tv_currentElectricity, "field 'tvCurrentElectricity'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplusTime, "field 'tvSurplusTime'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so the description names both uses
    // and a missing view's error points at each.
    View view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    stopView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above throw on any later unbind call.
    this.target = null;

    target.ivRoundContainer = null;
    target.ivRoundBackground = null;
    target.ivRoundCurrent = null;
    target.tvCurrentElectricity = null;
    target.tvSurplusTime = null;
    target.tvElectricity = null;
    target.tvTime = null;
    target.tvFee = null;
    target.tvVoltage = null;
    target.tvCurrent = null;
    target.tvPower = null;
    target.llContent = null;
    target.toolbar = null;
    target.tvStop = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
