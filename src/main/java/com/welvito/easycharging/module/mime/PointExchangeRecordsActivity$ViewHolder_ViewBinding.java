/*
 * Binds the four text views of one exchange-record row to the holder's fields and clears them
 * again on unbind. The constructor looks each view up by id in the row view and fails if one is
 * missing or of the wrong type. unbind may run only once per binding.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class PointExchangeRecordsActivity$ViewHolder_ViewBinding implements Unbinder {
  private PointExchangeRecordsActivity.ViewHolder target;

  public PointExchangeRecordsActivity$ViewHolder_ViewBinding(PointExchangeRecordsActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    PointExchangeRecordsActivity.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_discount = null;
    target.tv_title = null;
    target.tv_point = null;
    target.tv_date = null;
  }
}
