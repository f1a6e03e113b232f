/*
 * Fills the device fragment's recyclerView from the given root view. unbind empties that field and
 * forgets the target, after which another unbind is refused.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds ChargeStationDeviceFragment's list from its inflated root view.
 */
public class ChargeStationDeviceFragment_ViewBinding implements Unbinder {
  private ChargeStationDeviceFragment target;

  public ChargeStationDeviceFragment_ViewBinding(ChargeStationDeviceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeStationDeviceFragment target = this.target;
    // A repeated unbind fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
