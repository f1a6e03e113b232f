/*
 * Connects the activity's annotated view fields to the views found by id under a root view. Clicks
 * on tv_area, btn_submit, iv_prove and tv_prove are routed to the activity's onViewClicked. unbind
 * reverses both steps: it clears every field and removes the four click listeners it set.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class InvoiceAddSpecialActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already cleared.
   */
  private InvoiceAddSpecialActivity target;

  /**
   * This field and the three that follow keep the clickable views, so unbind can remove the
   * listeners from the same views.
   */
  private View view7f0802fd;

  private View view7f08008b;

  private View view7f080178;

  private View view7f08035a;

  @UiThread
  public InvoiceAddSpecialActivity_ViewBinding(InvoiceAddSpecialActivity target) {
    // Uses the window's decor view as the root, so the views are searched for throughout the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAddSpecialActivity_ViewBinding(final InvoiceAddSpecialActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails when the id is missing or the view has another type.
    // The quoted text names the field in that failure.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etTaxID = Utils.findRequiredViewAsType(source, R.id.et_taxID, "field 'etTaxID'", EditText.class);
    target.etRegAddress = Utils.findRequiredViewAsType(source, R.id.et_regAddress, "field 'etRegAddress'", EditText.class);
    target.etOfficeTel = Utils.findRequiredViewAsType(source, R.id.et_officeTel, "field 'etOfficeTel'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bankName, "field 'etBankName'", EditText.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", EditText.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'llReceiver'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // tv_area is both a field and a click source. It is looked up first without a type, kept in
    // view7f0802fd for unbind, and then cast.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view7f0802fd = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // The submit button is wired the same way. Its debounced click reaches validate through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_prove and tv_prove share the same handler, and both lead to pickerSelect.
    view = Utils.findRequiredView(source, R.id.iv_prove, "field 'ivProve' and method 'onViewClicked'");
    target.ivProve = Utils.castView(view, R.id.iv_prove, "field 'ivProve'", ImageView.class);
    view7f080178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prove, "field 'tvProve' and method 'onViewClicked'");
    target.tvProve = Utils.castView(view, R.id.tv_prove, "field 'tvProve'", TextView.class);
    view7f08035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAddSpecialActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.titleView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.etTaxID = null;
    target.etRegAddress = null;
    target.etOfficeTel = null;
    target.etBankName = null;
    target.etBankAccount = null;
    target.etReceiver = null;
    target.llReceiver = null;
    target.etPhone = null;
    target.textView2 = null;
    target.tvArea = null;
    target.llArea = null;
    target.etAddress = null;
    target.llAddress = null;
    target.btnSubmit = null;
    target.ivProve = null;
    target.tvProve = null;

    // Removing each listener breaks the link from the views back to the activity, and the stored
    // views are then released.
    view7f0802fd.setOnClickListener(null);
    view7f0802fd = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f080178.setOnClickListener(null);
    view7f080178 = null;
    view7f08035a.setOnClickListener(null);
    view7f08035a = null;
  }
}
