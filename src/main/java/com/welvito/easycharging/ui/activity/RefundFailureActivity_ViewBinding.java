/*
 * Binds the toolbar, description text and finish button of a RefundFailureActivity and routes
 * button clicks to its onViewClicked; unbind nulls the fields and detaches the click listener.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class RefundFailureActivity_ViewBinding implements Unbinder {
  private RefundFailureActivity target;

  /**
   * Kept so unbind can remove the listener, which holds the activity.
   */
  private View viewBtnFinish;

  public RefundFailureActivity_ViewBinding(RefundFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundFailureActivity_ViewBinding(final RefundFailureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Fetched as a plain View first so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    // The debouncing listener drops taps that arrive in quick succession, so finish is not
    // triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RefundFailureActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDescription = null;
    target.btnFinish = null;

    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
