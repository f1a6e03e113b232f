/*
 * The constructor fills the fragment's recyclerView from the root view it is given. unbind sets
 * that field back to null and drops the target, so the binding can be undone only once.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds ChargeStationDetailFragment's list from its inflated root view.
 */
public class ChargeStationDetailFragment_ViewBinding implements Unbinder {
  private ChargeStationDetailFragment target;

  public ChargeStationDetailFragment_ViewBinding(ChargeStationDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeStationDetailFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
