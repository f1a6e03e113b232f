/*
 * Shows the details of one charging station as a single-item list: current and next prices,
 * discount, service phone, opening hours, parking fee and facility icons. onCreateView inflates
 * and binds once, then reuses the same root view. setup loads the station from the arguments into
 * fromResult, which the adapter, the click handler and the permission callbacks all read. Tapping
 * the service phone either confirms and places a call or requests the call permission, whose
 * outcome arrives through the EasyPermissions callbacks. Tapping tv_other opens PowerPriceActivity
 * with the same station.
 */
package com.welvito.easycharging.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.ui.activity.PowerPriceActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ChargeStationDetailFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {


    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only once.
     */
    private View rootView;

    /**
     * Station shown by this fragment. Set in setup and read by the adapter, the click handler and
     * onPermissionsGranted.
     */
    private ChargeStationResult fromResult;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Request code passed to EasyPermissions when asking for CALL_PHONE.
     */
    public static final int REQUEST_CALL_PERMISSION = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding and setup run only on first creation; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_charge_station_detail, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setup();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned. Adding a view that is still attached throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发到EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setup() {

        // Requires arguments holding a ChargeStationResult under "from". With no arguments,
        // getArguments() returns null and this line throws.
        fromResult = (ChargeStationResult) getArguments().getSerializable("from");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Gives the single item zero offsets, so the list adds no spacing of its own.
        ZeroDecoration zeroDecoration = new ZeroDecoration();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(zeroDecoration);
        // The adapter reads fromResult, so it is created only after the first line of setup has
        // set it.
        recyclerView.setAdapter(new RecyclerViewAdapter());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Ignores requestCode. It places the call straight away, without the confirm dialog that
        // is shown when the permission was already held.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + fromResult.phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanently denied permission can only be changed in system settings, so the settings
        // dialog is offered. An ordinary denial just shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，无法拨打电话")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            ToastUtils.show(getActivity(), "请允许拨号权限");
        }
    }

    /**
     * Renders all station details from fromResult into a single row.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_station_detail_main, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Label built from the start and end time of the current price period.
            viewHolder.tvStartTime.setText("当前时间：" + fromResult.ele_Currt_StartTime + "-" + fromResult.ele_Currt_EndTime);
            //设置圆角
            viewHolder.tvNextPrice.setBackground(DrawableUitls.getShapeDrawable(8f, 0, 0xFFFDEBD5));

            // discountShowType 1 shows the member price, then the regular price in grey and struck
            // through. Any other value shows the regular price, with a struck-through crossed
            // price only when one is set.
            if (fromResult.discountShowType == 1) {
                //充电单价：会员单价0.10元/度
                String member = "充电单价：会员价" + fromResult.discountTotalPrice + "元/度";
                //原单价
                String origin = " " + fromResult.current_TotalPrice + "元/度";
                SpannableStringBuilder builder = new SpannableStringBuilder(member + origin);
                // Index 8 is just past the eight characters of "充电单价：会员价", and length - 3 stops
                // before the three-character unit "元/度", so only the number is enlarged and
                // coloured. For a price printing as 0.10, member has 15 characters and the span
                // runs from 8 to 12.
                builder.setSpan(new AbsoluteSizeSpan(15, true), 8, member.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(0xFFFFBE00), 8, member.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Starting at member.length() + 1 skips the leading space of origin, so grey and
                // strikethrough cover only the old price and its unit.
                builder.setSpan(new ForegroundColorSpan(0xFF8E8E93), member.length() + 1, member.length() + origin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new StrikethroughSpan(), member.length() + 1, member.length() + origin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.tvCurrtPrice.setText(builder);
                //电费
                String elePrice = "电费:" + fromResult.ele_Currt_Price + "元/度 | 服务费";
                //会员价
                String srvPriceMember = fromResult.discountServicePrice + "元/度";
                //原价
                String srvPrice = fromResult.srv_Currt_Price + "元/度";
                SpannableStringBuilder builder2 = new SpannableStringBuilder(elePrice + srvPriceMember + srvPrice);
                // srvPrice follows srvPriceMember with no separator. The struck-through range
                // starts at the combined length of elePrice and srvPriceMember and ends at the end
                // of the text.
                builder2.setSpan(new ForegroundColorSpan(0xFF8E8E93), srvPriceMember.length() + elePrice.length(), srvPriceMember.length() + elePrice.length() + srvPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder2.setSpan(new StrikethroughSpan(), srvPriceMember.length() + elePrice.length(), srvPriceMember.length() + elePrice.length() + srvPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.tvPrice.setText(builder2);


            } else {
                // A zero crossed price means there is no earlier price to strike out, so only the
                // plain unit price is shown.
                if (fromResult.current_CrossedPrice != 0) {
                    // 充电单价显示原单价划线，差价单价显示现单价
                    //充电单价：活动价1.50元/度 1.80元/度
                    String member = "充电单价：活动价" + fromResult.current_TotalPrice + "元/度";
                    //原单价
                    String origin = " " + fromResult.current_CrossedPrice + "元/度";
                    SpannableStringBuilder builder = new SpannableStringBuilder(member + origin);
                    // Same offsets as the member case, because the activity prefix "充电单价：活动价" is
                    // also eight characters.
                    builder.setSpan(new ForegroundColorSpan(0xFFFFBE00), 8, member.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(15, true), 8, member.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(0xFF8E8E93), member.length() + 1, member.length() + origin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new StrikethroughSpan(), member.length() + 1, member.length() + origin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.tvCurrtPrice.setText(builder);

                } else {
                    //充电单价：1.50元/度
                    String unitPrice = "充电单价：" + fromResult.current_TotalPrice + "元/度";
                    SpannableStringBuilder builder = new SpannableStringBuilder(unitPrice);
                    // The prefix "充电单价：" is five characters, so the highlight again covers only
                    // the number. For example, "1.5" gives a text length of 11 and a span from 5
                    // to 8.
                    builder.setSpan(new ForegroundColorSpan(0xFFFFBE00), 5, unitPrice.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(15, true), 5, unitPrice.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.tvCurrtPrice.setText(builder);
                }


                //电费:0.6元/度 | 服务费0.2元/度
                viewHolder.tvPrice.setText("电费:" + fromResult.ele_Currt_Price + "元/度 | 服务费" + fromResult.srv_Currt_Price + "元/度");


            }


            // Template type 1 shows the all-day label instead of a next price, and hides tv_other,
            // the view that opens PowerPriceActivity.
            if (fromResult.chargeTemplateType == 1) {
                //全天统一价不显示下一单价
                viewHolder.tvNextPrice.setText(" 全天统一价 ");
                viewHolder.tvOther.setVisibility(View.GONE);
            } else {
                viewHolder.tvOther.setVisibility(View.VISIBLE);
                // 未禁用会员价格
                if (fromResult.next_discountTotalPrice != 0) {
                    viewHolder.tvNextPrice.setText(" " + fromResult.next_ele_StartTime + "开始" + fromResult.next_discountTotalPrice + "元/度 ");
                } else {
                    // A zero next member price falls back to the regular next_Price.
                    viewHolder.tvNextPrice.setText(" " + fromResult.next_ele_StartTime + "开始" + fromResult.next_Price + "元/度 ");
                }
            }


            //如果当前价格为0 显示无数据提示
            if (fromResult.current_TotalPrice == 0) {
                // Any non-zero total, including a negative one, keeps the price block as laid out.
                viewHolder.tvNoData.setVisibility(View.VISIBLE);
                //隐藏价格内容
                viewHolder.llPriceContent.setVisibility(View.GONE);
            }


            // Each optional text below is set only when present. When it is empty, the view keeps
            // the text from the layout.
            if (!TextUtils.isEmpty(fromResult.discount)) {
                //优惠信息: 充电满两度除以0.1
                viewHolder.tvDiscount.setText("  优惠信息: " + fromResult.discount);
            }
            if (!TextUtils.isEmpty(fromResult.phone)) {
                viewHolder.tvService.setText("  服务电话: " + fromResult.phone);
            }

            if (!TextUtils.isEmpty(fromResult.businessHours)) {
                viewHolder.tvBusiness.setText("  营业时间: " + fromResult.businessHours);
            }

            if (!TextUtils.isEmpty(fromResult.parkingFee)) {
                // The parking fee is shown as given, with no label prefix.
                viewHolder.tvParking.setText(fromResult.parkingFee);
            }


            // An empty facility string shows a no-data title and hides the icon row.
            if (TextUtils.isEmpty(fromResult.facility)) {

                viewHolder.tvTitleFacility.setText("  配套设施: 暂无数据");
                viewHolder.llFacility.setVisibility(View.GONE);
            } else {
                // Codes are split on commas without trimming, so "1, 2" yields " 2", which matches
                // no case. Unknown codes and empty pieces are ignored, and duplicates just repeat
                // a visibility change. Only icons whose codes appear are made visible here.
                String[] split = fromResult.facility.split(",");
                for (int j = 0; j < split.length; j++) {
                    //1:等候区，2:卫生间，3:WiFi，4:餐饮设施，5:便利店
                    switch (split[j]) {
                        case "1":
                            viewHolder.ivLounge.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            viewHolder.ivRestroom.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            viewHolder.ivWifi.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                            viewHolder.ivRestaurant.setVisibility(View.VISIBLE);
                            break;
                        case "5":
                            viewHolder.ivConvenienceStore.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Always one row; the RecyclerView only hosts the single detail layout.
            return 1;
        }

        /**
         * Holder for the single row. ButterKnife.bind fills its fields in the constructor, and
         * onBindViewHolder reads them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_startTime)
            TextView tvStartTime;
            @BindView(R.id.tv_other)
            public TextView tvOther;
            @BindView(R.id.tv_currtPrice)
            public TextView tvCurrtPrice;
            @BindView(R.id.tv_price)
            public TextView tvPrice;
            @BindView(R.id.tv_nextPrice)
            public TextView tvNextPrice;
            @BindView(R.id.ll_priceContent)
            public LinearLayout llPriceContent;
            @BindView(R.id.tv_noData)
            public TextView tvNoData;
            @BindView(R.id.rl_content)
            public RelativeLayout rlContent;
            @BindView(R.id.tv_discount)
            public TextView tvDiscount;
            @BindView(R.id.tv_service)
            public TextView tvService;
            @BindView(R.id.tv_business)
            public TextView tvBusiness;
            @BindView(R.id.tv_parking)
            public TextView tvParking;
            @BindView(R.id.iv_lounge)
            ImageView ivLounge;
            @BindView(R.id.iv_restroom)
            ImageView ivRestroom;
            @BindView(R.id.iv_wifi)
            ImageView ivWifi;
            @BindView(R.id.iv_restaurant)
            ImageView ivRestaurant;
            @BindView(R.id.iv_convenienceStore)
            ImageView ivConvenienceStore;
            @BindView(R.id.tv_title_facility)
            TextView tvTitleFacility;
            @BindView(R.id.ll_facility)
            LinearLayout llFacility;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields and wires the two @OnClick views to onViewClicked.
                ButterKnife.bind(this, itemView);

            }


            @OnClick({R.id.tv_other, R.id.tv_service})
            public void onViewClicked(View view) {
                // Both bound views share this handler, which tells them apart by id.
                switch (view.getId()) {
                    case R.id.tv_other:
                        // Passes the same station under the "from" key, the key setup reads in
                        // this fragment.
                        Intent intent = new Intent(getActivity(), PowerPriceActivity.class);
                        intent.putExtra("from", fromResult);
                        getActivity().startActivity(intent);
                        break;

                    case R.id.tv_service:
                        // With no phone number, the tap does nothing.
                        if (!TextUtils.isEmpty(fromResult.phone)) {

                            String[] permRequest = {Manifest.permission.CALL_PHONE};
                            // If the permission is already held, the call is placed only from the
                            // positive button of a confirm dialog.
                            if (EasyPermissions.hasPermissions(getActivity(), permRequest)) {
                                new AlertDialog(getActivity()).builder()
                                        .setGone()
                                        .setMsg("是否拨打电话" + fromResult.phone).setNegativeButton("取消", null)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Intent.ACTION_CALL);
                                                Uri data = Uri.parse("tel:" + fromResult.phone);
                                                intent.setData(data);
                                                startActivity(intent);
                                            }
                                        }).show();

                            } else {
                                // Otherwise the permission is requested with a rationale. A grant
                                // reported to onPermissionsGranted places the call with no confirm
                                // dialog.
                                EasyPermissions.requestPermissions(getActivity(), "请允许拨号权限", REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
                            }

                        }

                        break;
                }
            }
        }
    }

    /**
     * Gives every item zero offsets on all four sides.
     */
    class ZeroDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
