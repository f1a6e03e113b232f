/*
 * Shows up to 20 charging stations near the user in a RecyclerView, and opens a tapped station in
 * ChargeStationContainerActivity. When the view is created, it requests stations around the saved
 * location, if there is one. It repeats the request for every LocationEvent received between
 * onStart and onStop, when the fragment is registered with the event bus. Successful responses
 * refill mList, which the DistanceAdapter was built with, and onItemClick reads the same list.
 */
package com.welvito.easycharging.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.adapter.DistanceAdapter;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.event.EventBusManager;
import com.welvito.easycharging.event.LocationEvent;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDistanceSortFragment extends BaseFragment {

	private View mRootView;
	private DistanceAdapter mCommonAdapter;
	private RecyclerView rv_list;
	private List<ChargeStationResult> mList = new ArrayList<>();

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets resize mode on the host activity's window, so it affects the whole activity and not
		// only this fragment.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mRootView = inflater.inflate(R.layout.fragment_distance_sort, container, false);
		return mRootView;
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void onStart () {
		super.onStart();
		EventBusManager.register(this);
	}

	@Override
	public void onStop () {
		super.onStop();
		EventBusManager.unregister(this);
	}

	/**
	 * 获取附近充电站
	 */
	private void getNearbyChargeStation (double y, double x) {
		// A fresh params object is built for each request, asking for items 0 to 20. The other
		// fixed values are sent as they stand.
		NetworkParams params = NetworkParams.createParams();
		params.add("userId", AccountUtils.get(getActivity()).userToken);
		params.add("begin", "0");
		params.add("end", String.valueOf(20));
		params.add("sortType", "1");
		params.add("scope", "10");
		params.add("coordinateType", "2");
		// Callers pass latitude as y and longitude as x, so posY carries latitude and posX carries
		// longitude.
		params.add("posY", String.valueOf(y));
		params.add("posX", String.valueOf(x));
		NetworkUtils.postCommonHead(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
			@Override
			public void onSuccess (JSONObject jsonObject) {
				NetworkResultUtil result = new NetworkResultUtil(jsonObject);
				// Only resultType 1 updates the list. Other result types, like failures, leave the
				// displayed stations unchanged.
				if (result.resultType == 1) {
					List<ChargeStationResult> list = JSON.parseArray(result.result, ChargeStationResult.class);

					// The list is changed in place because it is the same object handed to the
					// adapter's constructor. A null parse result leaves it empty.
					mList.clear();
					if (list != null) {
						mList.addAll(list);
					}
					mCommonAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure (NetworkUtils.NetworkErrorCode code) {
			}
		});
	}

	private void initViews () {
		initRecycleView();

		// With no saved location, nothing is requested until a LocationEvent arrives.
		LocationResult result = AccountUtils.getLocation(getActivity());
		if (result != null) {
			getNearbyChargeStation(result.getLatitude(), result.getLongitude());
		}
	}

	private void initRecycleView () {
		rv_list = mRootView.findViewById(R.id.rv_list);
		rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
		mCommonAdapter = new DistanceAdapter(getActivity(), R.layout.item_station_type1, mList);
		mCommonAdapter.setOnItemClickListener(this::onItemClick);
		rv_list.setAdapter(mCommonAdapter);
		// Turns off nested scrolling so the list does not join nested scroll handling with an
		// enclosing scrolling parent.
		rv_list.setNestedScrollingEnabled(false);
	}

	private void onItemClick (View view, RecyclerView.ViewHolder viewHolder, int position) {
		Intent intent = new Intent(getActivity(), ChargeStationContainerActivity.class);
		intent.putExtra("from", mList.get(position));
		startActivity(intent);
	}

	/**
	 * Delivered on the main thread. Each event starts a new request that replaces the list when it
	 * succeeds.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocationEvent (LocationEvent event) {
		getNearbyChargeStation(event.getLatitude(), event.getLongitude());
	}
}
