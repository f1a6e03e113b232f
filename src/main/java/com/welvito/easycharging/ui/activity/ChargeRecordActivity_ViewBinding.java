/*
 * Fills ChargeRecordActivity's view fields from a source view tree and wires the year and month
 * pickers to one click handler; unbind reverses both, so the activity holds no views afterwards.
 * Each lookup fails at once, with a message naming the field, if the layout lacks the id or the
 * view has the wrong class.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

/**
 * Binds ChargeRecordActivity's fields from its layout and routes the year and month pickers to
 * onViewClicked.
 */
public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own llYear field is nulled
   * separately.
   */
  private View llYearView;

  private View llMonthView;

  /**
   * Uses the window's decor view, so ids are searched in the whole activity hierarchy; the layout
   * must be set before this runs.
   */
  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRecordActivity_ViewBinding(final ChargeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.ivYearArrow = Utils.findRequiredViewAsType(source, R.id.iv_year_arrow, "field 'ivYearArrow'", ImageView.class);
    // Found as a plain View first so the listener can be set on it and the reference kept;
    // castView then checks it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onViewClicked'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    // Both pickers call the same onViewClicked, which must tell them apart by the clicked view's
    // id; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.ivMonthArrow = Utils.findRequiredViewAsType(source, R.id.iv_month_arrow, "field 'ivMonthArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onViewClicked'");
    target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refresh = null;
    target.listView = null;
    target.emptyView = null;
    target.tvYear = null;
    target.ivYearArrow = null;
    target.llYear = null;
    target.tvMonth = null;
    target.ivMonthArrow = null;
    target.llMonth = null;
    target.ivLine = null;

    // Removing the listeners drops the views' references back to the activity, which the anonymous
    // listeners hold.
    llYearView.setOnClickListener(null);
    llYearView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
  }
}
