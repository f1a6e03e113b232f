/*
 * Connects each view of one station detail row to the matching field of its ViewHolder, and routes
 * taps on the tv_other and tv_service views to the holder's onViewClicked. The constructor looks
 * up every id in the given source view and writes the result into the target. unbind reverses
 * that: it nulls the same fields and clears both listeners, and it may run only once per binding.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ChargeStationDetailFragment$RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private ChargeStationDetailFragment.RecyclerViewAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener that was set on tv_other.
   */
  private View otherClickView;

  /**
   * Kept so unbind can remove the click listener that was set on tv_service.
   */
  private View serviceClickView;

  /**
   * Each findRequired call throws if the id is absent from source. The typed lookups also throw if
   * the view is of another class, and the quoted text names the field in that error.
   */
  public ChargeStationDetailFragment$RecyclerViewAdapter$ViewHolder_ViewBinding(
      final ChargeStationDetailFragment.RecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    // Looked up untyped first so the same View can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    otherClickView = view;
    // The debouncing listener ignores further taps until the main thread runs the re-enable step
    // it posts, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCurrtPrice = Utils.findRequiredViewAsType(source, R.id.tv_currtPrice, "field 'tvCurrtPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_nextPrice, "field 'tvNextPrice'", TextView.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_priceContent, "field 'llPriceContent'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    // Same pattern as tv_other. Both views share onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
    target.ivLounge = Utils.findRequiredViewAsType(source, R.id.iv_lounge, "field 'ivLounge'", ImageView.class);
    target.ivRestroom = Utils.findRequiredViewAsType(source, R.id.iv_restroom, "field 'ivRestroom'", ImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.ivRestaurant = Utils.findRequiredViewAsType(source, R.id.iv_restaurant, "field 'ivRestaurant'", ImageView.class);
    target.ivConvenienceStore = Utils.findRequiredViewAsType(source, R.id.iv_convenienceStore, "field 'ivConvenienceStore'", ImageView.class);
    target.tvTitleFacility = Utils.findRequiredViewAsType(source, R.id.tv_title_facility, "field 'tvTitleFacility'", TextView.class);
    target.llFacility = Utils.findRequiredViewAsType(source, R.id.ll_facility, "field 'llFacility'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeStationDetailFragment.RecyclerViewAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here, rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above trips on any later call.
    this.target = null;

    target.tvStartTime = null;
    target.tvOther = null;
    target.tvCurrtPrice = null;
    target.tvPrice = null;
    target.tvNextPrice = null;
    target.llPriceContent = null;
    target.tvNoData = null;
    target.rlContent = null;
    target.tvDiscount = null;
    target.tvService = null;
    target.tvBusiness = null;
    target.tvParking = null;
    target.ivLounge = null;
    target.ivRestroom = null;
    target.ivWifi = null;
    target.ivRestaurant = null;
    target.ivConvenienceStore = null;
    target.tvTitleFacility = null;
    target.llFacility = null;

    // Removing the listeners drops the anonymous classes' references to the holder, so these views
    // no longer keep it reachable.
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
  }
}
