/*
 * Assigns GestureLockActivity's toolbar, indicator grid, gesture view and tips text from a view
 * tree, and nulls them on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.wangnan.library.GestureLockView;

public class GestureLockActivity_ViewBinding implements Unbinder {
  private GestureLockActivity target;

  /**
   * Searches the activity window's decor view, so the layout must already be set.
   */
  public GestureLockActivity_ViewBinding(GestureLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GestureLockActivity_ViewBinding(GestureLockActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", GridLayout.class);
    target.gestureLockView = Utils.findRequiredViewAsType(source, R.id.gestureLockView, "field 'gestureLockView'", GestureLockView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    GestureLockActivity target = this.target;
    // unbind works once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.indicatorView = null;
    target.gestureLockView = null;
    target.tvTips = null;
  }
}
