/*
 * Links SafeManagerActivity's fields to views in its layout and sends taps on the reset row to
 * onViewClicked. unbind reverses this and may run only once. A required lookup throws, with a
 * message naming the field, when the id is missing or the view has the wrong type.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class SafeManagerActivity_ViewBinding implements Unbinder {
  private SafeManagerActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View rlResetView;

  public SafeManagerActivity_ViewBinding(SafeManagerActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SafeManagerActivity_ViewBinding(final SafeManagerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_reset, "field 'rlReset' and method 'onViewClicked'");
    target.rlReset = Utils.castView(view, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
    rlResetView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before passing the click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeManagerActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.open = null;
    target.rlReset = null;

    rlResetView.setOnClickListener(null);
    rlResetView = null;
  }
}
