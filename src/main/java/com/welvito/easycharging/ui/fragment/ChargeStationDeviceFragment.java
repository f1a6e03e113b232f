/*
 * Shows the connectors of one charging station as a two-column grid and fills it from the network.
 * onCreateView inflates and binds the layout once, keeping rootView so later calls reuse it. setup
 * reads the station passed in the 'from' argument, wires the grid and calls loadData. loadData
 * posts the station's oid, replaces the shared results list on success and refreshes the adapter,
 * which reads that list for every count and row. It also writes the device count into the host
 * activity's second tab title.
 */
package com.welvito.easycharging.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.TextDrawable;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站内容的充电桩状态列表界面
 */
public class ChargeStationDeviceFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only once per
     * fragment instance.
     */
    private View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    private List<PublicResult> results = new ArrayList<>();

    private ChargeStationResult fromResult;//从上一个界面传进来的参数

    public ChargeStationDeviceFragment() {
        // Created here rather than in setup so the same adapter survives view re-creation. It
        // reads the outer results field on each call, so replacing that list needs only a notify.
        adapter = new RecyclerViewAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A cached view may still be attached to the container of a previous call, and a view
            // that already has a parent cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_charge_station_device, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setup();
        }

        return rootView;
    }

    private void setup() {
        // Requires an arguments Bundle holding a ChargeStationResult under 'from'; its oid is the
        // only value loadData sends.
        fromResult = (ChargeStationResult) getArguments().getSerializable("from");

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new MarginDecoration());
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("stationOID", fromResult.oid);
        NetworkUtils.postCommonHead(NetworkAPI.STATION_DEVICE_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                // A network failure only shows a toast; the grid keeps whatever it showed before.
                ToastUtils.show(getActivity(), "网络异常");
            }

            @Override
            public void onSuccess(JSONObject result) {
                NetworkResultUtil resultUtil = new NetworkResultUtil(result);
                // Only resultType 1 updates the grid; any other value leaves the previous list and
                // tab title as they were.
                if (resultUtil.resultType == 1) {
                    // resultUtil.result is itself a JSON string, so it is parsed again and its
                    // deviceList field is parsed into PublicResult objects. For example, three
                    // devices give results.size() 3, and the tab reads 充电桩状态 (3).
                    String deviceList = JSONObject.parseObject(resultUtil.result).getString("deviceList");
                    results = JSONArray.parseArray(deviceList, PublicResult.class);
                    adapter.notifyDataSetChanged();

                    // The cast expects the host to be ChargeStationContainerActivity; index 1 is
                    // the tab whose label carries the count.
                    ChargeStationContainerActivity activity = (ChargeStationContainerActivity) getActivity();
                    if (activity != null && activity.tabs != null) {
                        TabLayout.Tab tab = activity.tabs.getTabAt(1);
                        if (tab != null) {
                            tab.setText("充电桩状态 (" + results.size() + ")");
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds one PublicResult per grid cell, taking the item count and contents from the fragment's
     * results list at call time.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_station_detail_device, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PublicResult result = results.get(position);
            holder.tvConnectorName.setText(result.connectorName);
            // Power is shown as received, e.g. power 7 becomes 功率:7kw.
            holder.tvPower.setText("功率:" + result.power + "kw");
            // Values other than 1, 2 or 3 leave tvElectricalType unchanged.
            switch (result.electricalType) {
                case 1://1为交流，2为直流，3为混合
                    holder.tvElectricalType.setText("交流");
                    break;
                case 2:
                    holder.tvElectricalType.setText("直流");
                    break;
                case 3:
                    holder.tvElectricalType.setText("混合");
                    break;
            }

            // Only managementState 0 uses workState. State 4 shows offline, and any other state
            // (or an unlisted workState) leaves the icon blank, as the layout starts it.
            holder.tvIcon.setText("");
            holder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvIcon.setBackground(null);
            if (result.managementState == 0) {
                switch (result.workState) {
                    case 0://0空闲
                        holder.tvIcon.setText("空闲");
                        holder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_kongxian), null, null);
                        // Each state passes the same colored shape for both arguments of
                        // getPressedDrawable; only the color differs between states.
                        holder.tvIcon.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(100f, 0f, 0xFF6DCA4D), DrawableUitls.getShapeDrawable(100f, 0f, 0xFF6DCA4D)));
                        break;
                    case 1://1充电中
                        // The holder's own TextDrawable carries the state of charge, e.g. soc 80
                        // draws 80%, and then serves as the top drawable in place of a mipmap
                        // icon.
                        holder.iconDrawable.setText(result.soc + "%");
                        holder.tvIcon.setText("充电中");
                        holder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, holder.iconDrawable, null, null);
                        holder.tvIcon.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(100f, 0f, 0xFFFF930B), DrawableUitls.getShapeDrawable(100f, 0f, 0xFFFF930B)));
                        break;
                    case 2://2、3、4均显示为故障
                    case 3:
                    case 4:
                        holder.tvIcon.setText("故障");
                        holder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_guzhang), null, null);
                        holder.tvIcon.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(100f, 0f, 0xFFB3B3B3), DrawableUitls.getShapeDrawable(100f, 0f, 0xFFB3B3B3)));
                        break;
                }
            } else if (result.managementState == 4) {
                holder.tvIcon.setText("离线");
                holder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_lixian), null, null);
                holder.tvIcon.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(100f, 0f, 0xFFB3B3B3), DrawableUitls.getShapeDrawable(100f, 0f, 0xFFB3B3B3)));
            }
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        /**
         * Holds the four row views bound by ButterKnife, plus one TextDrawable reused for the
         * charging percentage on every bind of this holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_icon)
            TextView tvIcon;
            @BindView(R.id.tv1)
            TextView tvConnectorName;
            @BindView(R.id.tv2)
            TextView tvPower;
            @BindView(R.id.tv3)
            TextView tvElectricalType;

            private TextDrawable iconDrawable;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Built once per holder with white, 13-size, centered text, so onBindViewHolder
                // only changes its text.
                iconDrawable = new TextDrawable(getActivity());
                iconDrawable.setTextColor(0xFFFFFFFF);
                iconDrawable.setTextSize(13f);
                iconDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            }
        }
    }

    /**
     * Gives every cell a 1-pixel inset on all four sides, so adjacent cells end up 2 pixels apart
     * and edge cells sit 1 pixel from the list border.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(1, 1, 1, 1);
        }
    }
}
