/*
 * Connects ArtificialRefundActivity's annotated fields to views found by id, and routes clicks on
 * the code, submit and sub-branch buttons to onViewClicked. The constructor must run before the
 * activity uses any bound field. unbind undoes all of it: it nulls the fields, detaches the three
 * click listeners and refuses a second call.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.MyEditText;

public class ArtificialRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ArtificialRefundActivity target;

  /**
   * The button views are kept here so that unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View btnVerifyCodeView;

  private View btnSubmitView;

  private View btnSubBranchView;

  public ArtificialRefundActivity_ViewBinding(ArtificialRefundActivity target) {
    // With only an activity given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArtificialRefundActivity_ViewBinding(final ArtificialRefundActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout lacking the id, or a view of another type, fails here rather
    // than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etBankAccountName = Utils.findRequiredViewAsType(source, R.id.et_bankAccountName, "field 'etBankAccountName'", EditText.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bankCardNumber, "field 'etBankCardNumber'", MyEditText.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onViewClicked'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", Button.class);
    btnVerifyCodeView = view;
    // The debouncing listener drops quick repeat taps instead of calling onViewClicked for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subBranch, "field 'btnSubBranch' and method 'onViewClicked'");
    target.btnSubBranch = Utils.castView(view, R.id.btn_subBranch, "field 'btnSubBranch'", Button.class);
    btnSubBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubBranch = Utils.findRequiredViewAsType(source, R.id.et_subBranch, "field 'etSubBranch'", EditText.class);
  }

  @Override
  public void unbind() {
    ArtificialRefundActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAmount = null;
    target.tvBalance = null;
    target.etBankAccountName = null;
    target.etBankCardNumber = null;
    target.tvPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnSubmit = null;
    target.tvBankName = null;
    target.btnSubBranch = null;
    target.etSubBranch = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity through
    // their click handlers.
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSubBranchView.setOnClickListener(null);
    btnSubBranchView = null;
  }
}
