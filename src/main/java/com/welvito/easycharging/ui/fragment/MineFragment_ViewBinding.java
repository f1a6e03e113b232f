/*
 * Connects a MineFragment to its view. The constructor fills the fragment's view fields from the
 * source root and gives the profile row and seven menu rows each a debounced click listener that
 * forwards to onViewClicked. Those eight views are also kept in this object, because unbind clears
 * the fragment's fields first and still needs the views to detach their listeners. The binding is
 * single use: a second unbind throws.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.CircleImageView;

/**
 * Binds MineFragment's fields from its inflated view and routes the profile row and menu rows to
 * onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the binding is live; unbind nulls it and uses that to reject a repeated
   * call.
   */
  private MineFragment target;

  private View llPersonInfoView;

  private View rlAccountRechargeView;

  private View rlInvoiceManageView;

  private View rlTradeRecordView;

  private View rlVehicleManagerView;

  private View rlChargeRecordView;

  private View rlMyCollectionView;

  private View rlMySetupView;

  /**
   * The target is final because each anonymous listener captures it, and those listeners keep a
   * hold on the fragment for as long as they stay attached to their views.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // scrollView, ivPic, tvUsername and tvAccountBalance are bound without listeners, so none of
    // them is kept among the saved views.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // A missing id fails here with a message naming both the field and the method, since this view
    // feeds both.
    view = Utils.findRequiredView(source, R.id.ll_person_info, "field 'llPersonInfo' and method 'onViewClicked'");
    target.llPersonInfo = Utils.castView(view, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    llPersonInfoView = view;
    // After one tap is handled, further taps on any debounced view are ignored until a re-enable
    // posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row routes to this same onViewClicked, so the fragment must branch on the view's
        // id, and a new row needs its own case there.
        target.onViewClicked(p0);
      }
    });
    // The layout must hold a CircleImageView at this id, or the typed lookup fails.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_recharge, "field 'rlAccountRecharge' and method 'onViewClicked'");
    target.rlAccountRecharge = Utils.castView(view, R.id.rl_account_recharge, "field 'rlAccountRecharge'", RelativeLayout.class);
    rlAccountRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_manage, "field 'rlInvoiceManage' and method 'onViewClicked'");
    target.rlInvoiceManage = Utils.castView(view, R.id.rl_invoice_manage, "field 'rlInvoiceManage'", RelativeLayout.class);
    rlInvoiceManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trade_record, "field 'rlTradeRecord' and method 'onViewClicked'");
    target.rlTradeRecord = Utils.castView(view, R.id.rl_trade_record, "field 'rlTradeRecord'", RelativeLayout.class);
    rlTradeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vehicle_manager, "field 'rlVehicleManager' and method 'onViewClicked'");
    target.rlVehicleManager = Utils.castView(view, R.id.rl_vehicle_manager, "field 'rlVehicleManager'", RelativeLayout.class);
    rlVehicleManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_record, "field 'rlChargeRecord' and method 'onViewClicked'");
    target.rlChargeRecord = Utils.castView(view, R.id.rl_charge_record, "field 'rlChargeRecord'", RelativeLayout.class);
    rlChargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection, "field 'rlMyCollection' and method 'onViewClicked'");
    target.rlMyCollection = Utils.castView(view, R.id.rl_my_collection, "field 'rlMyCollection'", RelativeLayout.class);
    rlMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_setup, "field 'rlMySetup' and method 'onViewClicked'");
    target.rlMySetup = Utils.castView(view, R.id.rl_my_setup, "field 'rlMySetup'", RelativeLayout.class);
    rlMySetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click handler, like scrollView.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a repeated call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fragment fields are cleared, so after unbind the fragment holds none of its
    // views.
    target.scrollView = null;
    target.llPersonInfo = null;
    target.ivPic = null;
    target.tvUsername = null;
    target.rlAccountRecharge = null;
    target.rlInvoiceManage = null;
    target.rlTradeRecord = null;
    target.rlVehicleManager = null;
    target.rlChargeRecord = null;
    target.rlMyCollection = null;
    target.rlMySetup = null;
    target.tvAccountBalance = null;

    // Listeners are removed only after the fragment's fields are cleared, which works because the
    // views were saved here. Removing them ends the listeners' hold on the fragment.
    llPersonInfoView.setOnClickListener(null);
    llPersonInfoView = null;
    rlAccountRechargeView.setOnClickListener(null);
    rlAccountRechargeView = null;
    rlInvoiceManageView.setOnClickListener(null);
    rlInvoiceManageView = null;
    rlTradeRecordView.setOnClickListener(null);
    rlTradeRecordView = null;
    rlVehicleManagerView.setOnClickListener(null);
    rlVehicleManagerView = null;
    rlChargeRecordView.setOnClickListener(null);
    rlChargeRecordView = null;
    rlMyCollectionView.setOnClickListener(null);
    rlMyCollectionView = null;
    rlMySetupView.setOnClickListener(null);
    rlMySetupView = null;
  }
}
