/*
 * Wires a ScanTipsPopupView: finds its four TextViews under source and stores them in its fields,
 * and makes the cancel and confirm views call onViewClicked through debouncing click listeners.
 * The two clickable views are kept so unbind can detach their listeners and clear every field; a
 * second unbind throws.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ScanTipsPopupView_ViewBinding implements Unbinder {
  private ScanTipsPopupView target;

  private View cancelView;

  private View confirmView;

  public ScanTipsPopupView_ViewBinding(ScanTipsPopupView target) {
    this(target, target);
  }

  public ScanTipsPopupView_ViewBinding(final ScanTipsPopupView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // Looked up once as a plain View so the same reference can be cast into the field, kept for
    // unbind and given the listener; the description names both uses in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that follow the first one too closely, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanTipsPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Detaching the listeners drops the anonymous classes that still hold target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
