/*
 * Wires an InvoiceManagerActivity's views to its fields and sends clicks on its three buttons to
 * the activity's onViewClicked(View), then undoes all of it in unbind. The constructor looks up
 * each view by id under a source view, which is the window's decor view by default. It fails at
 * once if a view is missing or has the wrong type. It keeps the three clickable views so their
 * listeners can be cleared later.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class InvoiceManagerActivity_ViewBinding implements Unbinder {
  private InvoiceManagerActivity target;

  /**
   * Kept only so unbind can remove the click listener on this button; the next two view fields
   * play the same role for the other buttons.
   */
  private View view7f08007b;

  private View view7f080078;

  private View view7f080088;

  public InvoiceManagerActivity_ViewBinding(InvoiceManagerActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceManagerActivity_ViewBinding(final InvoiceManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onViewClicked'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons share one handler, and it receives the clicked view so it can tell
        // them apart.
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_common, "field 'btnCommon' and method 'onViewClicked'");
    target.btnCommon = Utils.castView(view, R.id.btn_common, "field 'btnCommon'", Button.class);
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_special, "field 'btnSpecial' and method 'onViewClicked'");
    target.btnSpecial = Utils.castView(view, R.id.btn_special, "field 'btnSpecial'", Button.class);
    view7f080088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceManagerActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHistory = null;
    target.toolbar = null;
    target.btnCommon = null;
    target.btnSpecial = null;
    target.container = null;

    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
  }
}
