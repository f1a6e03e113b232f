/*
 * Binds the views of MainActivity1's layout to its fields and sends clicks on five image buttons
 * to the activity, following ButterKnife's binding pattern. The constructor looks up each view by
 * id under a source view and assigns it to a field of the target. Each clickable view gets a
 * debouncing click listener and is also kept in a private field. unbind() then nulls the target's
 * fields and removes those listeners, so it must run after the constructor and at most once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.MainLeftView;
import com.welvito.easycharging.ui.view.MainSlideView;
import com.welvito.easycharging.ui.view.MainTopView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity1_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). Once it is null, unbind() can tell it has already been called.
   */
  private MainActivity1 target;

  /**
   * These five fields each keep a clickable view so that unbind() can remove the listener set on
   * it. They are set in the constructor and nulled in unbind().
   */
  private View view7f0801ab;

  private View view7f0801cd;

  private View view7f0801ae;

  private View view7f0801d4;

  private View view7f0801bb;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or every required lookup fails.
   */
  public MainActivity1_ViewBinding(MainActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity1_ViewBinding(final MainActivity1 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException when the id is missing from source. The
    // typed variants also throw when the view has the wrong class. The quoted text names the field
    // in that error message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.leftView, "field 'leftView'", MainLeftView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slideView, "field 'slideView'", MainSlideView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", MainTopView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Each clickable view is looked up once, cast for its field, stored for unbind(), and then
    // given a listener. All five forward to the same target.onViewClicked, so the View argument is
    // the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.iv_chargeRun, "field 'ivChargeRun' and method 'onViewClicked'");
    target.ivChargeRun = Utils.castView(view, R.id.iv_chargeRun, "field 'ivChargeRun'", ImageView.class);
    view7f0801ab = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quickNav, "field 'ivQuickNav' and method 'onViewClicked'");
    target.ivQuickNav = Utils.castView(view, R.id.iv_quickNav, "field 'ivQuickNav'", ImageView.class);
    view7f0801cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_consult, "field 'ivConsult' and method 'onViewClicked'");
    target.ivConsult = Utils.castView(view, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view7f0801bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationNum = Utils.findRequiredViewAsType(source, R.id.tv_stationNum, "field 'tvStationNum'", TextView.class);
    // topLayout is bound as a plain View, so no type check is made for it.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity1 target = this.target;
    // this.target is cleared before any other work, so a second unbind() throws here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.leftView = null;
    target.slideView = null;
    target.topView = null;
    target.mapView = null;
    target.tabs = null;
    target.viewPager = null;
    target.ivChargeRun = null;
    target.ivQuickNav = null;
    target.ivConsult = null;
    target.ivScan = null;
    target.ivLocation = null;
    target.tvStationNum = null;
    target.topLayout = null;
    target.topText = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
  }
}
