/*
 * Binds VehicleManagerActivity's toolbar, list, empty view and add button by id, wires the
 * button's clicks to onViewClicked, and undoes both on unbind. The button view is kept in
 * viewBtnAdd so unbind can detach its listener.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

public class VehicleManagerActivity_ViewBinding implements Unbinder {
  private VehicleManagerActivity target;

  private View viewBtnAdd;

  public VehicleManagerActivity_ViewBinding(VehicleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener created below captures it.
   */
  public VehicleManagerActivity_ViewBinding(final VehicleManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.emptyView = null;
    target.btnAdd = null;

    // Removing the listener drops its reference to the activity, which the button would otherwise
    // go on holding.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
