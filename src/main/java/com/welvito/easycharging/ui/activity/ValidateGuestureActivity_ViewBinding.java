/*
 * Binds ValidateGuestureActivity's toolbar, gesture lock view and tips text by id into its fields,
 * and clears them on unbind. Each lookup throws, naming the field, if the layout lacks the id or
 * holds another view type. The one-argument constructor searches the window's decor view.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.wangnan.library.GestureLockView;

public class ValidateGuestureActivity_ViewBinding implements Unbinder {
  private ValidateGuestureActivity target;

  public ValidateGuestureActivity_ViewBinding(ValidateGuestureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ValidateGuestureActivity_ViewBinding(ValidateGuestureActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gestureLockView = Utils.findRequiredViewAsType(source, R.id.gestureLockView, "field 'gestureLockView'", GestureLockView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ValidateGuestureActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gestureLockView = null;
    target.tvTips = null;
  }
}
