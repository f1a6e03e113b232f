/*
 * Binds the dialog's six captcha views to its fields by resource id, and unbind sets them back to
 * null. Construct it after the dialog's content view exists, because lookup starts from the
 * window's decor view.
 */
package com.welvito.easycharging.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class GraphCaptchaDialog_ViewBinding implements Unbinder {
  private GraphCaptchaDialog target;

  public GraphCaptchaDialog_ViewBinding(GraphCaptchaDialog target) {
    // Uses the dialog window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GraphCaptchaDialog_ViewBinding(GraphCaptchaDialog target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view has another type,
    // naming the field in the message.
    target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    target.ivGraph = Utils.findRequiredViewAsType(source, R.id.iv_graph, "field 'ivGraph'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    GraphCaptchaDialog target = this.target;
    // Unbind works once; the target is dropped first, so a second call throws instead of clearing
    // a stale dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHide = null;
    target.ivGraph = null;
    target.ivRefresh = null;
    target.llContainer = null;
    target.btnOk = null;
    target.etCode = null;
  }
}
