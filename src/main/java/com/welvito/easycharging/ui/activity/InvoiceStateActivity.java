/*
 * Shows the details of one invoice request, passed in as a serialized PublicResult under the
 * "from" extra. After the layout is bound, setup fills the views: a status badge whose text and
 * colors follow status, the common invoice fields, and the receiver and company rows for any
 * invoiceType other than "1". Tapping the ll_see row passes the same PublicResult on to
 * InvoiceContainTradeRecordActivity.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;

public class InvoiceStateActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_state)
  TextView         tvState;
  @BindView(R.id.tv_name)
  TextView         tvName;
  @BindView(R.id.tv_phoneNumber)
  TextView         tvPhoneNumber;
  @BindView(R.id.tv_address)
  TextView         tvAddress;
  @BindView(R.id.tv_title)
  TextView         tvTitle;
  @BindView(R.id.tv_content)
  TextView         tvContent;
  @BindView(R.id.tv_price)
  TextView         tvPrice;
  @BindView(R.id.tv_time)
  TextView         tvTime;
  @BindView(R.id.ll_see)
  LinearLayout     llSee;
  @BindView(R.id.tv_type)
  TextView         tvType;
  @BindView(R.id.tv_taxNumber)
  TextView         tvTaxNumber;
  @BindView(R.id.tv_companyAddress)
  TextView         tvCompanyAddress;
  @BindView(R.id.tv_companyPhone)
  TextView         tvCompanyPhone;
  @BindView(R.id.tv_bank)
  TextView         tvBank;
  @BindView(R.id.tv_bankAccount)
  TextView         tvBankAccount;
  @BindView(R.id.ll_address)
  LinearLayout     llAddress;
  @BindView(R.id.tv_phone)
  TextView         tvPhone;
  @BindView(R.id.ll_phone)
  LinearLayout     llPhone;
  @BindView(R.id.ll_companyAddress)
  LinearLayout     llCompanyAddress;
  @BindView(R.id.ll_companyPhone)
  LinearLayout     llCompanyPhone;
  @BindView(R.id.ll_bank)
  LinearLayout     llBank;
  @BindView(R.id.ll_bankAccount)
  LinearLayout     llBankAccount;
  @BindView(R.id.tv_reject)
  TextView         tvReject;
  @BindView(R.id.ll_reject)
  LinearLayout     llReject;

  /**
   * Set in setup from the launching intent and read again by onViewClicked, so the click handler
   * relies on setup having run.
   */
  private PublicResult result;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoice_state);
    // Binding has to follow setContentView because the views are looked up in that layout, and
    // setup then relies on every bound field being set.
    ButterKnife.bind(this);
    setup();
  }

  private void setup() {
    TextView textView = toolbar.findViewById(R.id.titleView);
    textView.setText("开票历史");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // White background that switches to a translucent grey while the row is pressed.
    llSee.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(0x33A8A8A8)));

    // The extra must be present and must be a PublicResult; if it is absent, reading status on the
    // next line throws a NullPointerException.
    result = (PublicResult) getIntent().getSerializableExtra("from");
    // Statuses 0, 1 and 2 each get their own label and colors, and any other value leaves the
    // badge as the layout defines it. Only status 2 fills in rejectionReason and shows the
    // rejection row.
    if (result.status == 0) {
      tvState.setText("待开发票");
      tvState.setBackgroundColor(0xFFFAF0E9);
      tvState.setTextColor(0xFFFF9600);
    } else if (result.status == 1) {
      tvState.setText("已开发票");
      tvState.setBackgroundColor(0xFFE9FAED);
      tvState.setTextColor(0xFF49B77D);
    } else if (result.status == 2) {
      tvState.setText("已驳回");
      tvState.setBackgroundColor(0xFFF0B4B4);
      tvState.setTextColor(0xFFFF0000);
      tvReject.setText(result.rejectionReason);
      llReject.setVisibility(View.VISIBLE);
    }
    tvTitle.setText(result.title);
    tvContent.setText(result.content);
    tvTaxNumber.setText(result.taxID);
    tvPrice.setText(String.valueOf(result.price));
    tvTime.setText(result.applytime);
    // tvPhone is filled for both invoice types; llPhone is never shown or hidden here, so the
    // layout's own visibility applies to it.
    tvPhone.setText(result.phone);
    // The value "1" picks the ordinary VAT invoice and hides the address and company rows. Every
    // other value, including unknown ones, is treated as the special VAT invoice and fills those
    // rows. A null invoiceType throws here.
    if (result.invoiceType.equals("1")) {
      // The receiver fields are filled only in the else branch, so in this branch they keep their
      // layout text while their row is hidden.
      llAddress.setVisibility(View.GONE);
      tvType.setText("增值税普通发票");
      llCompanyAddress.setVisibility(View.GONE);
      llCompanyPhone.setVisibility(View.GONE);
      llBank.setVisibility(View.GONE);
      llBankAccount.setVisibility(View.GONE);
    } else {
      llAddress.setVisibility(View.VISIBLE);
      tvType.setText("增值税专用发票");
      tvName.setText(result.receiver);
      tvPhoneNumber.setText(result.phone);
      tvAddress.setText(result.address);
      tvCompanyAddress.setText(result.regAddress);
      tvCompanyPhone.setText(result.officeTel);
      tvBank.setText(result.bank);
      tvBankAccount.setText(result.bankAccount);
    }
  }

  /**
   * Forwards the same PublicResult under the same "from" key, so the next screen can read it the
   * same way this one did.
   */
  @OnClick(R.id.ll_see)
  public void onViewClicked() {
    Intent intent = new Intent(this, InvoiceContainTradeRecordActivity.class);
    intent.putExtra("from", result);
    startActivity(intent);
  }
}
