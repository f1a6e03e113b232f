/*
 * Shows a Baidu map centred on the user, loads up to twenty nearby charge stations whenever the
 * map stops moving, and draws each one as a pin showing its price and free/total connector counts.
 * Tapping a pin fills a detail card, and tapping the card opens that station. The user's position
 * comes from the stored account location when the view is created, and later from LocationEvent,
 * which only arrives between onStart and onStop. The markers map, the location field and the
 * searchChargeStation flag are shared by the listeners, the network callback and the event
 * handler.
 */
package com.welvito.easycharging.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.welvito.easycharging.R;
import com.welvito.easycharging.adapter.DistanceAdapter;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.event.EventBusManager;
import com.welvito.easycharging.event.LocationEvent;
import com.welvito.easycharging.permission.OnPermissionListener;
import com.welvito.easycharging.permission.PermissionUtils;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.activity.ChargeStationListActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.VoiceOperateActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.baidu.map.BDLocationUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends BaseFragment {
    private static final String TAG = MapFragment.class.getSimpleName();
    private View mRootView;

    private TextureMapView mapView;
    private BaiduMap baiduMap;

    /**
     * Maps each station pin on the map to its station so a marker click can find its data; it is
     * emptied and refilled on every successful fetch, together with the map overlays.
     */
    private Map<Marker, ChargeStationResult> markers = new HashMap<>();
    /**
     * The user's last known position; it stays null until the stored location or a LocationEvent
     * supplies one. It is used for pin distances and is passed to the station list screen.
     */
    private LatLng location;

    private MainActivity mainActivity;
    /**
     * Set when search is tapped without location permission, so that the next LocationEvent opens
     * the station list; that handler then clears it.
     */
    private boolean searchChargeStation = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the host is MainActivity, whose
        // getCurrentLocation, setPermissionText and closeActivity this fragment calls.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_map, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits LocationEvent delivery to the time
        // the fragment is started.
        EventBusManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusManager.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initBaiduMap reads mapView and its listeners use the
        // card views that initViews looks up.
        initViews();
        initBaiduMap();
        Log.e(TAG, "map onViewCreated: ");
        // This local variable shadows the field, so the field is written through this.location.
        LocationResult location = AccountUtils.getLocation(getActivity());
        if (location != null) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
            setUserMapCenter(this.location);
        }
    }

    private void initBaiduMap() {
        //缩放按钮
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // Hides the map view's second child only when it is an ImageView or ZoomControls; any
        // other view at that index is left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        baiduMap = mapView.getMap();
        // 定位小车
        // 自定义图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_map_location_car);

        // FOLLOWING mode with the custom car icon keeps the view tracking the location dot that
        // setUserMapCenter updates.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING,
                true,
                bitmapDescriptor);
        baiduMap.setMyLocationConfiguration(configuration);
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Created on the first pin tap and reused after that; here it only fills the card's
            // views through setResult.
            private DistanceAdapter mDistanceAdapter;

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Kept in a field because the card's click listener passes this station to the
                // next screen.
                mChargeStationResult = markers.get(marker);
                itemClickStationLayout.setVisibility(View.VISIBLE);
                if (mDistanceAdapter == null) {
                    mDistanceAdapter = new DistanceAdapter(getActivity(), -1, null);
                }
                TextView tvTitle = itemClickStation.findViewById(R.id.tv_title);
                TextView tvDistance = itemClickStation.findViewById(R.id.tv_distance);
                TextView tvNextPrice = itemClickStation.findViewById(R.id.tv_nextPrice);
                TextView tvPrice = itemClickStation.findViewById(R.id.tv_price);
                TextView tvAddress = itemClickStation.findViewById(R.id.tv_address);
                View fastLayout = itemClickStation.findViewById(R.id.fast_layout);
                TextView tvFast = itemClickStation.findViewById(R.id.tv_fast);
                View slowLayout = itemClickStation.findViewById(R.id.slow_layout);
                TextView tvSlow = itemClickStation.findViewById(R.id.tv_slow);

                mDistanceAdapter.setResult(mChargeStationResult, tvTitle, tvDistance, tvNextPrice, tvPrice, tvAddress, fastLayout, tvFast, slowLayout, tvSlow);
                return false;
            }
        });

//        地图状态改变监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Hides the detail card as soon as the map starts to move.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //移动地图
                itemClickStationLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Rounds the new centre to six decimals before fetching, e.g. 116.4074912 becomes
            // 116.407491. US symbols make the formatter always write a dot, so Double.parseDouble
            // can read it in any locale.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图移动完毕
                double longitude = Double.parseDouble(new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(mapStatus.target.longitude));
                double latitude = Double.parseDouble(new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(mapStatus.target.latitude));
                LatLng latLng = new LatLng(latitude, longitude);
                getNearbyChargeStation(latLng);
            }
        });

        // Sets the starting zoom level to 14.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
    }

    /**
     * Posts one page of stations around latLng. Only resultType 1 replaces the pins; other result
     * types leave the current pins in place, and a network failure only shows a toast.
     */
    private void getNearbyChargeStation(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        NetworkParams params = NetworkParams.createParams();
        // The user token is sent as the userId parameter.
        params.add("userId", AccountUtils.get(getActivity()).userToken);
        params.add("begin", "0");
        params.add("end", String.valueOf(20));
        params.add("sortType", "1");
        params.add("coordinateType", "2");
        params.add("scope", "10");
        // posY carries latitude and posX longitude, the same order used when station positions are
        // read back at the distance step and in addPinOfMap.
        params.add("posY", String.valueOf(latLng.latitude));
        params.add("posX", String.valueOf(latLng.longitude));
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e(TAG, "onSuccess: " + jsonObject);
                NetworkResultUtil networkResultUtil = new NetworkResultUtil(jsonObject);
                if (networkResultUtil.resultType == 1) {
                    // Clearing both together keeps every key in markers tied to a marker still on
                    // the map.
                    markers.clear();
                    baiduMap.clear();
                    List<ChargeStationResult> stationResult = JSON.parseArray(networkResultUtil.result, ChargeStationResult.class);
                    // Falls back to an empty list when the parser gives null, so the distance loop
                    // and addPinOfMap still run and leave the map empty.
                    if (stationResult == null) {
                        stationResult = new ArrayList<>();
                    }
                    // The location check is part of the loop condition, so without a position the
                    // loop does not run and no distances are set.
                    for (int i = 0; location != null && i < stationResult.size(); i++) {
                        ChargeStationResult chargeStationResult = stationResult.get(i);
                        LatLng own = new LatLng(location.latitude, location.longitude);
                        LatLng other = new LatLng(chargeStationResult.posY, chargeStationResult.posX);
                        // Divides the raw distance by 1000 in two steps, so a value of 2500 is
                        // stored as 2.5. It is measured from the user's position in location, not
                        // from the map centre that was queried; before a fix it stays 0.
                        chargeStationResult.distance1 = BDLocationUtils.getDistance(own, other) / 100d / 10d;
                    }

                    addPinOfMap(stationResult);
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                ToastUtils.show(getActivity(), "网络异常");
            }
        });
    }

    /**
     * For each station, inflates the pin layout, writes its styled text, renders the view to a
     * bitmap icon, adds the marker and records it in markers.
     */
    private void addPinOfMap(List<ChargeStationResult> stationResult) {
        for (int i = 0; i < stationResult.size(); i++) {
            ChargeStationResult result = stationResult.get(i);
            LatLng latLng = new LatLng(result.posY, result.posX);
            View v = View.inflate(getActivity(), R.layout.btn_charge_station_pin, null);
            TextView tvTitle = v.findViewById(R.id.tv_title);
            // With a price of 1.2, this gives "￥1.2元/度\n空闲 ", which then becomes the format prefix
            // for the counts.
            String markerTitle = String.format( "￥" + "%s元/度\n" + "空闲 ", result.current_TotalPrice);
            // Uses the DC counts, falling back to the AC counts only when the DC total is zero.
            int total = (result.dcTotalNum == 0 ? result.acTotalNum : result.dcTotalNum);
            String pinText = String.format(markerTitle + "%s/%s", result.dcTotalNum == 0 ? result.acTotalFreeNum : result.dcTotalFreeNum, total);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pinText);
            // Colours the price, which starts at index 1 just after "￥". For 1.2 the span is 1 to
            // 4, because %s and String.valueOf give the same text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.slow_color)), 1, String.valueOf(result.current_TotalPrice).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours everything after markerTitle, i.e. the "free/total" counts such as "3/10".
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTheme)), markerTitle.length(), pinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableStringBuilder);
            // The inflated view is never attached to a layout; fromView renders it directly into
            // the marker icon.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(v);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);
            // addOverlay returns the general overlay type, and the cast gives the Marker used as
            // the key in markers.
            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
            markers.put(marker, result);
        }
    }

    /**
     * Removes every overlay drawn so far, including the station pins, then moves the location dot
     * and animates the map to latLng.
     */
    private void setUserMapCenter(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        baiduMap.clear();
        baiduMap.setMyLocationData(myLocationData);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * itemClickStationLayout is the clickable container that is shown and hidden; itemClickStation
     * is the card inside it whose child views are filled on each pin tap.
     */
    private View itemClickStation, itemClickStationLayout;
    private ChargeStationResult mChargeStationResult;

    private void initViews() {
        itemClickStationLayout = mRootView.findViewById(R.id.item_station_layout);
        itemClickStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChargeStationContainerActivity.class);
                // Sends the station from the last pin tap; mChargeStationResult is only set in the
                // marker click listener.
                intent.putExtra("from", mChargeStationResult);
                startActivity(intent);
            }
        });
        itemClickStation = mRootView.findViewById(R.id.item_station);

        mapView = mRootView.findViewById(R.id.mapView);

        // Each button is wired to a private method by method reference, so each handler receives
        // the clicked view.
        mRootView.findViewById(R.id.search_layout).setOnClickListener(this::searchChargeStation);
        mRootView.findViewById(R.id.iv_helper).setOnClickListener(this::jumpVoice);
        mRootView.findViewById(R.id.iv_location).setOnClickListener(this::localLocation);
    }

    private void localLocation(View view) {
        // Only asks the host for a location; the result comes back through onLocationEvent, which
        // recentres the map.
        mainActivity.getCurrentLocation();
    }

    /**
     * Opens the voice screen at once if microphone permission is held. Otherwise it sets the
     * host's explanation text and requests the permission, and the host's closeActivity runs after
     * the request is granted in full or denied.
     */
    private void jumpVoice(View view) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            Intent intent = new Intent(getActivity(), VoiceOperateActivity.class);
            startActivity(intent);
        } else {
            mainActivity.setPermissionText("请允许充电在手使用录音权限\n" +
                    "为了向您提供科大讯飞语音合成功能，我们需要您提供此项权限");
            PermissionUtils.permission(getActivity(), permissions, new OnPermissionListener() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            // A partial grant does nothing: no closeActivity and no navigation.
                            if (isAll) {
                                mainActivity.closeActivity();
                                Intent intent = new Intent(getActivity(), VoiceOperateActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isNever) {
                            ToastUtils.show(getActivity(), "请开启麦克风权限");
                            mainActivity.closeActivity();
                        }
                    }
            );
        }
    }


    /**
     * With location permission, opens the station list with the current location, which may still
     * be null. Without it, it sets the flag and asks the host for a location, and the next
     * LocationEvent opens the list.
     */
    private void searchChargeStation(View view) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            Intent intent = new Intent(getActivity(), ChargeStationListActivity.class);
            intent.putExtra("from", location);
            startActivity(intent);
        } else {
            searchChargeStation = true;
            mainActivity.getCurrentLocation();
        }
    }

    /**
     * Runs on the main thread, so it can update the map and start an activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        this.location = new LatLng(event.getLatitude(), event.getLongitude());
        setUserMapCenter(this.location);
        if (searchChargeStation) {
            Intent intent = new Intent(getActivity(), ChargeStationListActivity.class);
            intent.putExtra("from", location);
            startActivity(intent);
            //只跳转搜索 后续位置变化不在跳转
            searchChargeStation = false;
        }
    }
}
