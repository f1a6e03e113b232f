/*
 * Connects the credits exchange list screen to its toolbar, list, empty-state view and hint text,
 * and releases them on unbind.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

public class CreditsExchangeListActivity_ViewBinding implements Unbinder {
  private CreditsExchangeListActivity target;

  /**
   * Without an explicit root, views are looked up in the activity window's decor view, so
   * setContentView must already have run.
   */
  public CreditsExchangeListActivity_ViewBinding(CreditsExchangeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsExchangeListActivity_ViewBinding(CreditsExchangeListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsExchangeListActivity target = this.target;
    // The target is nulled first, which makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.emptyView = null;
    target.tv_hint = null;
  }
}
