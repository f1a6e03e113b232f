/*
 * Looks up TradeRecordActivity's toolbar, refresh layout, list and empty-state view by id, stores
 * them in the activity's fields, and clears those fields on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any root it is given.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TradeRecordActivity_ViewBinding implements Unbinder {
  private TradeRecordActivity target;

  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
  }

  @Override
  public void unbind() {
    TradeRecordActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refresh = null;
    target.listView = null;
    target.emptyView = null;
  }
}
