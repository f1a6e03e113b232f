/*
 * Assigns the activity's fields from views found in its layout and routes taps on the range and
 * sort headers to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * clicks. The one-argument constructor searches the window's decor view, so it only finds views
 * after setContentView has run. unbind nulls every field and detaches both click listeners, and a
 * second call throws IllegalStateException.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChargeStationListActivity_ViewBinding implements Unbinder {
  private ChargeStationListActivity target;

  /**
   * These two references are kept only so that unbind can remove the click listeners it set on
   * these views.
   */
  private View llRangeView;
  private View llSortView;

  public ChargeStationListActivity_ViewBinding(ChargeStationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeStationListActivity_ViewBinding(final ChargeStationListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.ivRangeArrow = Utils.findRequiredViewAsType(source, R.id.iv_range_arrow, "field 'ivRangeArrow'", ImageView.class);
    // The view is found once as a plain View and then cast, because it serves both as a field and
    // as a click target. The message names both uses, so a missing id points at each one.
    view = Utils.findRequiredView(source, R.id.ll_range, "field 'llRange' and method 'onViewClicked'");
    target.llRange = Utils.castView(view, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    llRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, so it keeps calling this activity until unbind removes it.
        target.onViewClicked(v);
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivSortArrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'ivSortArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    llSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChargeStationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvRange = null;
    target.ivRangeArrow = null;
    target.llRange = null;
    target.tvSort = null;
    target.ivSortArrow = null;
    target.llSort = null;
    target.listView = null;
    target.etSearch = null;
    target.ivLine = null;
    target.emptyView = null;
    target.refresh = null;

    // Removing the listeners before dropping the references stops later taps from calling
    // onViewClicked on an activity whose fields are now null.
    llRangeView.setOnClickListener(null);
    llRangeView = null;
    llSortView.setOnClickListener(null);
    llSortView = null;
  }
}
