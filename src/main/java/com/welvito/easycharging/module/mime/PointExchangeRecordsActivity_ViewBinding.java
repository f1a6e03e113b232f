/*
 * Binds the activity's list, empty-status view, toolbar and refresh layout to its fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first. A view that is missing or of the wrong type makes the lookup
 * fail.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PointExchangeRecordsActivity_ViewBinding implements Unbinder {
  private PointExchangeRecordsActivity target;

  public PointExchangeRecordsActivity_ViewBinding(PointExchangeRecordsActivity target) {
    // Searching from the decor view covers the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public PointExchangeRecordsActivity_ViewBinding(PointExchangeRecordsActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PointExchangeRecordsActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.toolbar = null;
    target.refresh = null;
  }
}
