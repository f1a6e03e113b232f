/*
 * Looks up the toolbar, the station name, the current-period rows and the next-period container
 * with its two texts in a view tree. Each is stored in the matching PowerPriceActivity field, and
 * unbind nulls all eight.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class PowerPriceActivity_ViewBinding implements Unbinder {
  private PowerPriceActivity target;

  public PowerPriceActivity_ViewBinding(PowerPriceActivity target) {
    // The one-argument form searches the decor view, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  public PowerPriceActivity_ViewBinding(PowerPriceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, naming the field in
    // the message, so a layout change fails at binding rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_currentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvCurrentDetail = Utils.findRequiredViewAsType(source, R.id.tv_currentDetail, "field 'tvCurrentDetail'", TextView.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_nextTime, "field 'tvNextTime'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerPriceActivity target = this.target;
    // A repeat unbind throws; target is cleared before the fields, so this check fires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvStationName = null;
    target.tvCurrentTime = null;
    target.tvCurrentPrice = null;
    target.tvCurrentDetail = null;
    target.llNext = null;
    target.tvNextTime = null;
    target.tvNextPrice = null;
  }
}
