/*
 * Looks up the station list fragment's ListView and empty-state TextView by id in its root view
 * and assigns them to the fragment's fields; unbind clears both and throws if run twice. The
 * fragment calls unbind from onDestroyView, so these fields are null after its view is destroyed.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationListFragment_ViewBinding implements Unbinder {
  private ChargeStationListFragment target;

  public ChargeStationListFragment_ViewBinding(ChargeStationListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeStationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvEmpty = null;
  }
}
