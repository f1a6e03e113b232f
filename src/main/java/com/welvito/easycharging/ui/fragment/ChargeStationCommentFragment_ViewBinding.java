/*
 * Fills the comment fragment's list and empty-status view from its root view and nulls them on
 * unbind. Neither view has a click handler here, so no extra views are kept.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.EmptyStatusView;

public class ChargeStationCommentFragment_ViewBinding implements Unbinder {
  private ChargeStationCommentFragment target;

  public ChargeStationCommentFragment_ViewBinding(ChargeStationCommentFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id, or a view of another class, fails binding with the
    // quoted description.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyStatusView.class);
  }

  @Override
  public void unbind() {
    ChargeStationCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
  }
}
