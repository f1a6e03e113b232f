/*
 * Connects a charge station header's child views to the matching fields of a
 * ChargeStationHeaderView and sends taps on four of them (tv_other, rl_phone, iv_navigation,
 * rl_content) to the view's single onViewClicked handler. The constructor looks up each view by id
 * under source and checks its type. For the four clickable views it also keeps the raw view in a
 * *Bound field, so unbind can detach their listeners after the target's fields are cleared. unbind
 * may run only once per binding.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationHeaderView_ViewBinding implements Unbinder {
  private ChargeStationHeaderView target;

  /**
   * Raw clickable views are held here as well as in the target's fields, because unbind nulls the
   * target fields before it removes the listeners.
   */
  private View tvOtherBound;

  private View rlPhoneBound;

  private View ivNavigationBound;

  private View rlContentBound;

  /**
   * Uses the header view itself as the search root, so its children must already be inflated into
   * it when this runs.
   */
  public ChargeStationHeaderView_ViewBinding(ChargeStationHeaderView target) {
    this(target, target);
  }

  public ChargeStationHeaderView_ViewBinding(final ChargeStationHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class, and the message names the field; layout ids and field types must stay in step.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_stationName, "field 'tvStationName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvCurrtPrice = Utils.findRequiredViewAsType(source, R.id.tv_currtPrice, "field 'tvCurrtPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
    // Clickable views are found once as plain Views, cast into the typed field, then kept in the
    // Bound field, so the cast and the listener apply to the same object.
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherBound = view;
    // The debouncing listener drops a second tap that comes in too fast, and all four listeners
    // pass the tapped view to the same onViewClicked, which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'onViewClicked'");
    target.ivNavigation = Utils.castView(view, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    ivNavigationBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_priceContent, "field 'llPriceContent'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.tvDcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_dcTotalFreeNum, "field 'tvDcTotalFreeNum'", TextView.class);
    target.tvAcTotalFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_acTotalFreeNum, "field 'tvAcTotalFreeNum'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    rlContentBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeStationHeaderView target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the work below so any later call reaches the check above.
    this.target = null;

    target.ivIcon = null;
    target.tvStationName = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.llNavigation = null;
    target.tvStartTime = null;
    target.tvCurrtPrice = null;
    target.tvPrice = null;
    target.tvNextPrice = null;
    target.tvOther = null;
    target.rlPhone = null;
    target.ivNavigation = null;
    target.llPriceContent = null;
    target.tvNoData = null;
    target.tvDcTotalFreeNum = null;
    target.tvAcTotalFreeNum = null;
    target.tvPhoneNumber = null;
    target.rlContent = null;

    // Listeners are removed through the Bound copies, since the target's own references were
    // nulled just above.
    tvOtherBound.setOnClickListener(null);
    tvOtherBound = null;
    rlPhoneBound.setOnClickListener(null);
    rlPhoneBound = null;
    ivNavigationBound.setOnClickListener(null);
    ivNavigationBound = null;
    rlContentBound.setOnClickListener(null);
    rlContentBound = null;
  }
}
