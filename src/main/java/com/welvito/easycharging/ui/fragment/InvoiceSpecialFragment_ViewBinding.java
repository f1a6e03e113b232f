/*
 * Binds the fragment's seven view fields from its inflated layout. Clicks on the select-all icon
 * and the next button go to onViewClicked through debouncing listeners. The two clickable views
 * are kept so unbind() can detach their listeners after clearing the fields, and unbind() may be
 * called only once.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceSpecialFragment_ViewBinding implements Unbinder {
  private InvoiceSpecialFragment target;

  private View ivSelectClickable;
  private View btnNextClickable;

  public InvoiceSpecialFragment_ViewBinding(final InvoiceSpecialFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    // Fetched as a plain View first because the same view gets both the typed field and the click
    // listener; the description names both for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceSpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat unbind() throws above instead of clearing twice.
    this.target = null;

    target.listView = null;
    target.refresh = null;
    target.emptyView = null;
    target.ivSelect = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listeners.
    ivSelectClickable.setOnClickListener(null);
    ivSelectClickable = null;
    btnNextClickable.setOnClickListener(null);
    btnNextClickable = null;
  }
}
