/*
 * Binds ConsultManagerActivity's toolbar, list and empty-status view from its layout and clears
 * them on unbind; no click listeners are wired here, as row taps go through setOnItemClickListener
 * in the activity.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

public class ConsultManagerActivity_ViewBinding implements Unbinder {
  private ConsultManagerActivity target;

  /**
   * Searches the decor view, so it must run after setContentView.
   */
  public ConsultManagerActivity_ViewBinding(ConsultManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsultManagerActivity_ViewBinding(ConsultManagerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
  }

  @Override
  public void unbind() {
    ConsultManagerActivity target = this.target;
    // Rejects a second unbind; the first one leaves the activity holding no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.emptyView = null;
  }
}
