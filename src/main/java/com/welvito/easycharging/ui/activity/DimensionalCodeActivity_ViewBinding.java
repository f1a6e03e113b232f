/*
 * Finds a DimensionalCodeActivity's toolbar and img_code views, stores them in its fields, and
 * clears them again on unbind. The one-argument constructor searches the whole window, and unbind
 * may run only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class DimensionalCodeActivity_ViewBinding implements Unbinder {
  private DimensionalCodeActivity target;

  public DimensionalCodeActivity_ViewBinding(DimensionalCodeActivity target) {
    // Uses the window's decor view as the root to search for both views.
    this(target, target.getWindow().getDecorView());
  }

  public DimensionalCodeActivity_ViewBinding(DimensionalCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_code = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'img_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    DimensionalCodeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.img_code = null;
  }
}
