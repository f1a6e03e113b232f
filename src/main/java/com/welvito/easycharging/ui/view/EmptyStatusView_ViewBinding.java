/*
 * Looks up EmptyStatusView's icon, title and refresh button by id and assigns them to its fields.
 * unbind nulls them again and may run only once. No click wiring happens here, because the view
 * sets its own refresh listener in setup.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class EmptyStatusView_ViewBinding implements Unbinder {
  private EmptyStatusView target;

  public EmptyStatusView_ViewBinding(EmptyStatusView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if its id is missing or of the wrong class, naming the field in the
   * message.
   */
  public EmptyStatusView_ViewBinding(EmptyStatusView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    EmptyStatusView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.btnRefresh = null;
  }
}
