/*
 * Binds the tabs field of a MainSlideView to the TabLayout with id tabs, searched under source,
 * which is the view itself for the one-argument constructor. unbind clears the field and may run
 * only once.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.google.android.material.tabs.TabLayout;

public class MainSlideView_ViewBinding implements Unbinder {
  private MainSlideView target;

  public MainSlideView_ViewBinding(MainSlideView target) {
    this(target, target);
  }

  public MainSlideView_ViewBinding(MainSlideView target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainSlideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
  }
}
