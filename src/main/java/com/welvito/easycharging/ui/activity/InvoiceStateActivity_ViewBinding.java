/*
 * Connects each bound field of InvoiceStateActivity to the view with the matching id, and connects
 * a click on the ll_see row to the activity's no-argument onViewClicked. The constructor searches
 * a source view, which is the window's decor view by default. Each lookup fails at once if the id
 * is missing or if the view's type differs from the field's. Only the clickable row is also kept
 * in a field here, because unbind needs it to remove the listener after it has nulled every bound
 * field. unbind works once per binding; calling it again throws IllegalStateException.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class InvoiceStateActivity_ViewBinding implements Unbinder {
  private InvoiceStateActivity target;

  /**
   * Holds the ll_see row between bind and unbind; it is the only view whose listener this class
   * sets, so it is the only one kept.
   */
  private View view7f0801c5;

  public InvoiceStateActivity_ViewBinding(InvoiceStateActivity target) {
    // Passes the decor view on as the search root, so setContentView must have run first or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceStateActivity_ViewBinding(final InvoiceStateActivity target, View source) {
    this.target = target;

    // Reused local for the one view that needs both a field assignment and a click listener.
    View view;
    // Each findRequiredViewAsType call checks both that the view exists and its type in one step.
    // The description string names the field, so a failure message points straight at it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Here the lookup and the cast are separate steps, so the untyped View stays at hand to be
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_see, "field 'llSee' and method 'onViewClicked'");
    target.llSee = Utils.castView(view, R.id.ll_see, "field 'llSee'", LinearLayout.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View argument, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTaxNumber = Utils.findRequiredViewAsType(source, R.id.tv_taxNumber, "field 'tvTaxNumber'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_companyAddress, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_companyPhone, "field 'tvCompanyPhone'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bankAccount, "field 'tvBankAccount'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llCompanyAddress = Utils.findRequiredViewAsType(source, R.id.ll_companyAddress, "field 'llCompanyAddress'", LinearLayout.class);
    target.llCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ll_companyPhone, "field 'llCompanyPhone'", LinearLayout.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bankAccount, "field 'llBankAccount'", LinearLayout.class);
    target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
    target.llReject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceStateActivity target = this.target;
    // target marks that the binding is live. Copying it to a local and clearing the field first
    // makes any repeat call throw instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches any of these fields gets a
    // NullPointerException.
    target.toolbar = null;
    target.tvState = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.llSee = null;
    target.tvType = null;
    target.tvTaxNumber = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvBank = null;
    target.tvBankAccount = null;
    target.llAddress = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.llCompanyAddress = null;
    target.llCompanyPhone = null;
    target.llBank = null;
    target.llBankAccount = null;
    target.tvReject = null;
    target.llReject = null;

    // Removing the listener drops the anonymous listener object, which holds a reference to the
    // activity.
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
  }
}
