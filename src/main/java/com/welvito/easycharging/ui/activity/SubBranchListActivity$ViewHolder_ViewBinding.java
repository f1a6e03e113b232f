/*
 * Fills the name and address text fields of a SubBranchListActivity row holder from a given row
 * view and clears them on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class SubBranchListActivity$ViewHolder_ViewBinding implements Unbinder {
  private SubBranchListActivity.ViewHolder target;

  /**
   * There is no decor-view constructor; the caller supplies the row view that holds tv_name and
   * tv_address.
   */
  public SubBranchListActivity$ViewHolder_ViewBinding(SubBranchListActivity.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    SubBranchListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
  }
}
