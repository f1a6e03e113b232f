/*
 * Connects a CreditsExchangeActivity to its layout. It finds the list, empty view, hint and
 * toolbar, and routes clicks on the exchange and exchange_record views to onViewClicked. The two
 * clicked views are kept so unbind can remove their listeners as well as clear the four fields.
 * Each binding can be unbound only once.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

public class CreditsExchangeActivity_ViewBinding implements Unbinder {
  private CreditsExchangeActivity target;

  /**
   * Kept only so unbind can detach the exchange click listener.
   */
  private View view7f08014b;

  private View view7f08014d;

  public CreditsExchangeActivity_ViewBinding(CreditsExchangeActivity target) {
    // Without a given source view, the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CreditsExchangeActivity_ViewBinding(CreditsExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.exchange, "method 'onViewClicked'");
    view7f08014b = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_record, "method 'onViewClicked'");
    view7f08014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreditsExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.tv_hint = null;
    target.toolbar = null;

    // The listeners are removed so these views no longer call back into the released activity.
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
    view7f08014d.setOnClickListener(null);
    view7f08014d = null;
  }
}
