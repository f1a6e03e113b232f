/*
 * Links a MainActivity to fifteen views of its layout, among them the map, the drawer, the tab bar
 * and the pager. Taps on five image views go to the activity's onViewClicked(View) with the tapped
 * view. The constructor stores every view on the activity and keeps its own reference to the five
 * clickable ones. unbind uses those references to remove the listeners after nulling the
 * activity's fields. A missing or wrongly typed view makes the constructor throw, and unbind may
 * run only once.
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
import com.google.android.material.tabs.TabLayout;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.MainLeftView;
import com.welvito.easycharging.ui.view.MainSlideView;
import com.welvito.easycharging.ui.view.MainTopView;

/**
 * Binds MainActivity's fields from its layout and routes the five image buttons to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can clear this view's listener; the activity's ivLocation field points at
   * the same view.
   */
  private View ivLocationView;

  private View ivScanView;

  private View ivQuickNavView;

  private View ivChargeRunView;

  private View ivConsultView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's class, so the layout's views must be these classes or
    // subclasses of them, such as the custom MainTopView, MainSlideView and MainLeftView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", MainTopView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slideView, "field 'slideView'", MainSlideView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvStationNum = Utils.findRequiredViewAsType(source, R.id.tv_stationNum, "field 'tvStationNum'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.leftView, "field 'leftView'", MainLeftView.class);
    // Each clickable view is found as a plain View first, then cast and stored, then wired to the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // Debounced: a tap that follows another too quickly is dropped, so a quick double tap does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view along is what lets onViewClicked tell the five image views
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quickNav, "field 'ivQuickNav' and method 'onViewClicked'");
    target.ivQuickNav = Utils.castView(view, R.id.iv_quickNav, "field 'ivQuickNav'", ImageView.class);
    ivQuickNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chargeRun, "field 'ivChargeRun' and method 'onViewClicked'");
    target.ivChargeRun = Utils.castView(view, R.id.iv_chargeRun, "field 'ivChargeRun'", ImageView.class);
    ivChargeRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_consult, "field 'ivConsult' and method 'onViewClicked'");
    target.ivConsult = Utils.castView(view, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    ivConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topLayout is stored as a plain View, so no type check is made for it, unlike the other
    // lookups.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topText = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'topText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reusing the binding after unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity must not touch any bound field, because each one is null.
    target.mapView = null;
    target.drawer = null;
    target.topView = null;
    target.slideView = null;
    target.tabs = null;
    target.viewPager = null;
    target.tvStationNum = null;
    target.leftView = null;
    target.ivLocation = null;
    target.ivScan = null;
    target.ivQuickNav = null;
    target.ivChargeRun = null;
    target.ivConsult = null;
    target.topLayout = null;
    target.topText = null;

    // Listeners come off through the saved references; each anonymous listener holds the activity,
    // so leaving them set would keep it reachable from the views.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivQuickNavView.setOnClickListener(null);
    ivQuickNavView = null;
    ivChargeRunView.setOnClickListener(null);
    ivChargeRunView = null;
    ivConsultView.setOnClickListener(null);
    ivConsultView = null;
  }
}
