/*
 * Shows charging stations near the user's saved location in a RecyclerView, using the same row
 * layout and DistanceAdapter as the distance list. When the view is created it reads the saved
 * location. If one exists, it posts a single request for entries 0 to 20 within scope 10 with
 * sortType 2. With no saved location no request is made and the list stays empty. mList is shared
 * with the adapter and is refilled in place on a successful reply, and a tapped row opens
 * ChargeStationContainerActivity with that station.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.adapter.DistanceAdapter;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePriceSortFragment extends BaseFragment {
    private static final String TAG = HomePriceSortFragment.class.getSimpleName();

    private View mRootView;
    private RecyclerView rv_list;
    /**
     * Same list object the adapter displays; it is only changed in place (clear, addAll) and
     * followed by notifyDataSetChanged, so adapter positions match indexes here.
     */
    private List<ChargeStationResult> mList = new ArrayList<>();
    private DistanceAdapter mCommonAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_distance_sort, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up in onViewCreated, after onCreateView has stored mRootView.
        initViews();
    }

    private void initViews() {
        rv_list = mRootView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonAdapter = new DistanceAdapter(getActivity(), R.layout.item_station_type1, mList);
        mCommonAdapter.setOnItemClickListener((view, holder, position) -> onItemClick(view, holder, position));
        rv_list.setAdapter(mCommonAdapter);
        rv_list.setNestedScrollingEnabled(false);
        LocationResult locationResult = AccountUtils.getLocation(getActivity());
        if (locationResult != null) {
            getLowPriceChargeStation(locationResult.getLatitude(), locationResult.getLongitude());
        }
    }

    private void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(getActivity(), ChargeStationContainerActivity.class);
        // The tapped station is passed under the key from; position indexes mList, which is the
        // list the adapter shows.
        intent.putExtra("from", mList.get(position));
        startActivity(intent);
    }

    private void getLowPriceChargeStation(double latitude, double longitude) {
        NetworkParams networkParams = NetworkParams.createParams();
        // The account's userToken is sent as the userId parameter.
        networkParams.add("userId", AccountUtils.get(getActivity()).userToken);
        networkParams.add("begin", "0");
        networkParams.add("end", String.valueOf(20));
        networkParams.add("sortType", "2");
        networkParams.add("scope", "10");
        networkParams.add("coordinateType", "2");
        // Latitude goes to posY and longitude to posX.
        networkParams.add("posY", String.valueOf(latitude));
        networkParams.add("posX", String.valueOf(longitude));
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_STATION_LIST(), networkParams, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                NetworkResultUtil networkResultUtil = new NetworkResultUtil(data);
                // Only resultType 1 touches the list; any other result, like a network failure,
                // leaves the current rows as they were.
                if (networkResultUtil.resultType == 1) {
                    List<ChargeStationResult> list = JSON.parseArray(networkResultUtil.result, ChargeStationResult.class);
                    mList.clear();
                    // A null parse result still clears the list, so the screen ends up empty
                    // rather than showing stale stations.
                    if (list != null) {
                        mList.addAll(list);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {

            }
        });
    }

}
