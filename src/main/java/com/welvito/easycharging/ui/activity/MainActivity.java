/*
 * Runs the app's home screen: a map centred on the user's position, pins for nearby charging
 * stations, and two tabbed lists of stations (by distance and by price) in a slide-up panel. A
 * single location fix or a finished map pan triggers two station-list requests around a point; the
 * distance-sorted reply redraws the pins and fills the first fragment, and the price-sorted reply
 * fills the second. The fields `location` (the user's fix) and `mapLatLng` (the current map
 * centre) are shared by those callbacks, the login and logout observers, and the button handlers.
 * Starting a charge is a chain of network calls and permission prompts that ends in the QR scanner
 * and `onActivityResult`. Permission results arrive through EasyPermissions and are routed by
 * request code, and a banner (`topLayout`) explains each pending request.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.alertview.AlertView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;
import com.welvito.easycharging.MainApplication;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.entity.NavigationInfo;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseFragmentAdapter;
import com.welvito.easycharging.ui.dialog.NavigationDialog;
import com.welvito.easycharging.ui.fragment.ChargeStationListFragment;
import com.welvito.easycharging.ui.view.ChargeConfigPopupView;
import com.welvito.easycharging.ui.view.ChargeStationPinView;
import com.welvito.easycharging.ui.view.ConsultPopupView;
import com.welvito.easycharging.ui.view.MainLeftView;
import com.welvito.easycharging.ui.view.MainSlideView;
import com.welvito.easycharging.ui.view.MainTopView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ActivityUtils;
import com.welvito.easycharging.utils.NavigationUtils;
import com.welvito.easycharging.utils.NotificationCenter;
import com.welvito.easycharging.utils.SharedPreferencesUtils;
import com.welvito.easycharging.utils.TablayoutUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.baidu.autoUpdate.AutoUpdateUtils;
import com.welvito.easycharging.utils.baidu.map.BDLocationUtils;
import com.welvito.easycharging.utils.iflytek.VoiceWakeuperUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkReachability;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.welvito.easycharging.utils.sp_safe.PreferencesSaveUtils;
import com.welvito.easycharging.utils.zxing.android.CaptureActivity;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Public preference and flag keys, none of which is read in this class.
     */
    public static final String FIRST_GUIDE = "first_guide";
    public static final String FIRST_GUIDE1 = "first_guide1";
    public static final String BAIDU_DAITU_FLAG = "BAIDU_DAITU_FLAG";

    public static final String RECEIVER_ACTION_FINISH = "receiver_action_finish";

    /**
     * Request codes are distinct (1001 to 1005), so permission results and the scanner result can
     * each be routed by a single switch or comparison.
     */
    public static final int REQUEST_PERMISSION_LOCATION_CODE = 1002;
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1003;
    public static final int REQUEST_PERMISSION_AUDIO_CODE = 1004;

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.topView)
    MainTopView topView;

    @BindView(R.id.slideView)
    MainSlideView slideView;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_stationNum)
    TextView tvStationNum;

    @BindView(R.id.leftView)
    MainLeftView leftView;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.iv_quickNav)
    ImageView ivQuickNav;

    @BindView(R.id.iv_chargeRun)
    ImageView ivChargeRun;

    @BindView(R.id.iv_consult)
    ImageView ivConsult;

    @BindView(R.id.top_layout)
    View topLayout;

    @BindView(R.id.top_text)
    TextView topText;

    private String currentHeaderImageURL;
    private BuildBean vehiclePopupBean;
    private BuildBean consultPopupBean;

    private BaiduMap baiduMap;
    private BDLocationUtils locationUtil;
    private LatLng location;
    private LatLng mapLatLng;

    /**
     * Maps each pin drawn by `addPinOfMap` to its station so a tap can open that station; it is
     * cleared together with the map overlays whenever a fresh distance-sorted list arrives.
     */
    private Map<Marker, ChargeStationResult> markers = new HashMap<>();
    /**
     * Index 0 holds the distance-sorted fragment and index 1 the price-sorted one; the tab titles
     * and the two list callbacks depend on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Vehicle chosen in the vehicle popup; it stays set after the charge flow, so a later scan
     * reuses it unless another vehicle is picked.
     */
    private PublicResult selectedCarItem;
    private NotificationManager notificationManager;
    private View rootView;
    public static final int REQUEST_CODE_CAPTURE = 1001;
    String[] camera_permission = {Manifest.permission.CAMERA};
    String[] audio_permission = {Manifest.permission.RECORD_AUDIO};
    public static final int REQUEST_READ_PHONE_STATE = 1005;

    /**
     * Handles network changes, such as a first launch without network where no pins could load.
     * Once the network is reachable again, and only while no pins exist and a fix is known, both
     * lists are fetched again around the user's position.
     */
    @Override
    public void onNetworkReachability(NetworkReachability reachability, NetworkReachability.NetworkState state) {
        super.onNetworkReachability(reachability, state);

        if (getCurrentNetworkState() != NetworkReachability.NetworkState.NOTREACHABLE) {
            if (markers.isEmpty() && location != null) {
                LatLng latLng = new LatLng(location.latitude, location.longitude);
                getLowPriceChargeStation(latLng);
                getNearbyChargeStation(latLng);
            }
        }
    }

    /**
     * Back has two behaviours. With the slide panel raised, it lowers the panel and returns
     * without leaving. Otherwise it starts the launcher home intent, so the activity is sent to
     * the background instead of being finished.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slideView.isMoveToTop) {
                slideView.moveToBottom();
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passing the result to EasyPermissions makes it call `onPermissionsGranted` or
     * `onPermissionsDenied` below with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_AUDIO_CODE:
                topLayout.setVisibility(View.GONE);
                this.startActivity(new Intent(this, VoiceOperateActivity.class));
                MainApplication mainApplication = (MainApplication) getApplication();
                mainApplication.startVoiceAwaken();
                break;
            case REQUEST_PERMISSION_LOCATION_CODE:
                locationUtil.start();
                closeActivity();
                PreferencesSaveUtils.putBoolean(this, "access_fine_location", true);
                break;
            case REQUEST_PERMISSION_CAMERA_CODE:
                getVehicleData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_AUDIO_CODE:
                topLayout.setVisibility(View.GONE);
                ToastUtils.show(this, "请到设置中打开麦克风权限");
                break;
            case REQUEST_PERMISSION_LOCATION_CODE:
                ToastUtils.show(this, "请到设置中打开位置权限");
                closeActivity();
                break;
            case REQUEST_PERMISSION_CAMERA_CODE:
                ToastUtils.show(this, "请到设置中打开相机权限");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the explanation banner with the given text; it stays visible until a permission
     * result, `closeActivity` or a tap hides it.
     */
    public void setPermissionText(String text) {
        topLayout.setVisibility(View.VISIBLE);
        topText.setText(text);
    }

    /**
     * Only hides the permission banner; the activity itself is left running.
     */
    public void closeActivity() {
        topLayout.setVisibility(View.GONE);
    }


    /**
     * `initBaidu` must run before `setContentView`, because the map SDK has to be initialized
     * before the layout containing the `MapView` is inflated. `ButterKnife.bind` must come before
     * `setup`, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaidu();
        setContentView(rootView = View.inflate(this, R.layout.activity_main, null));
        ButterKnife.bind(this);
        setup();

        initIflytek();
    }

    /**
     * The privacy consent flags are set before `initialize`. A failure is only logged, so the
     * layout is still inflated afterwards.
     */
    private void initBaidu() {
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(MainApplication.applicationContext, true);
        try {
            SDKInitializer.initialize(MainApplication.applicationContext);
        } catch (Exception e) {
            Log.e(TAG, "initBaidu: " + e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing without RECORD_AUDIO. With it, each wake-word result opens the voice screen as
     * a new task, unless the gesture-validation screen is currently in front.
     */
    public void startVoiceAwaken() {
        if (EasyPermissions.hasPermissions(this, audio_permission[0])) {
            VoiceWakeuperUtils voiceWakeuperUtils = VoiceWakeuperUtils.getInstance(MainActivity.this);
            voiceWakeuperUtils.startListening(new WakeuperListener() {

                @Override
                public void onBeginOfSpeech() {
                    //Ignore
                }

                @Override
                public void onResult(WakeuperResult result) {
                    if (!(ActivityUtils.getInstance().getCurrent() instanceof ValidateGuestureActivity)) {
                        Intent intent = new Intent(MainActivity.this, VoiceOperateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(SpeechError error) {
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }

                @Override
                public void onVolumeChanged(int volume) {
                    //Ignore
                }
            });
        }
    }

    /**
     * Runs on every return to this screen. It refreshes the avatar, balance and pay mode for a
     * logged-in user, resets the avatar and drawer for a guest, and clears all posted
     * notifications.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.get(this);
            String imageURL = account.pictureName;
            // An empty picture name falls back to the default avatar. A non-empty one is loaded
            // only when it differs from the last URL loaded, so returning to the screen does not
            // reload the same image.
            if (imageURL.isEmpty()) {
                topView.ivHeader.setImageResource(R.mipmap.ic_head_default);
            } else {
                if (!imageURL.equals(currentHeaderImageURL)) {
                    Picasso.with(this).load(imageURL).into(topView.ivHeader);
                    currentHeaderImageURL = imageURL;
                }
            }

            getAccountBalance();
            getPayMode();
        } else {
            // Forgetting the last URL makes the next login load the avatar again, even if it is
            // the same picture.
            currentHeaderImageURL = null;
            topView.ivHeader.setImageResource(R.mipmap.ic_head_default);
            leftView.setAttribute(AccountUtils.get(this));
        }

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Handles the scanner result. The scanned text becomes the QR code of a new `PublicResult`,
     * and if a vehicle was picked, its `oid` and `vehicleId` are attached before the charge screen
     * opens. A successful result with no text shows an invalid-QR alert instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (result != null) {
                PublicResult publicResult = new PublicResult();
                publicResult.qrCode = result;
                if (selectedCarItem != null) {
                    publicResult.oid = selectedCarItem.oid;
                    publicResult.vehicleId = selectedCarItem.vehicleId;
                }
                Intent intent = new Intent(this, ChargeActivity.class);
                intent.putExtra("from", publicResult);
                startActivity(intent);
            } else {
                AlertView alertView = new AlertView("无效的充电二维码", null, "确定", null, null, this, AlertView.Style.Alert, null);
                alertView.show();
            }
        }
    }

    /**
     * The order matters. Views and fragments are prepared first, and `initBaiduLocation` creates
     * `locationUtil` before `getCurrentLocation` may start it. Otherwise the first fix could
     * arrive before the fragments exist.
     */
    private void setup() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        topLayout.setVisibility(View.GONE);
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayout.setVisibility(View.GONE);
            }
        });

        initFragments();
        initBaiduMap();
        initBaiduLocation();
        initSlideView();
        initLeftDrawer();
        initLeftView();
        initTopBar();

        getCurrentLocation();
        getConsultData();

        AutoUpdateUtils.update(this);
    }

    /**
     * Fixes of other types, such as failures, are ignored and the client keeps running. The first
     * GPS, network or offline fix stops the client, so each `start()` yields one position. That
     * fix becomes both the user position and the map centre, is saved to the account store, loads
     * both lists, and moves the map.
     */
    private void initBaiduLocation() {
        locationUtil = BDLocationUtils.create(getApplicationContext());
        locationUtil.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: " + bdLocation.getLatitude());
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                        bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                        bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    locationUtil.stop();
                    location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    mapLatLng = location;
                    AccountUtils.setLocation(MainActivity.this, new LocationResult(location.latitude, location.longitude));

                    getLowPriceChargeStation(location);
                    getNearbyChargeStation(location);
                    setUserMapCenter(location);
                }
            }
        });
    }

    /**
     * Hides the scale and zoom controls. The map view's child at index 1 is hidden too, but only
     * when it is an `ImageView` or `ZoomControls`. The map then uses the car icon in following
     * mode and starts at zoom level 15.
     */
    private void initBaiduMap() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        View zoomControl = mapView.getChildAt(1);
        if (zoomControl != null) {
            if (zoomControl instanceof ImageView || zoomControl instanceof ZoomControls) {
                zoomControl.setVisibility(View.INVISIBLE);
            }
        }

        baiduMap = mapView.getMap();
        BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_car);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, currentMarker);

        baiduMap.setMyLocationConfiguration(configuration);
        baiduMap.setMyLocationEnabled(true);
        // A tap looks up the station for the marker in `markers` and opens its details. Returning
        // false leaves the tap unconsumed for the map's own marker handling.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ChargeStationResult result = markers.get(marker);
                Intent intent = new Intent(MainActivity.this, ChargeStationContainerActivity.class);
                intent.putExtra("from", result);
                startActivity(intent);
                return false;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Runs after every pan or zoom. The new centre is rounded to six decimals, for example
            // 39.9042137 becomes 39.904214. The US symbols keep the decimal separator a dot, which
            // `Double.parseDouble` requires on devices using a comma locale. Both lists are then
            // requested around the map centre rather than the user's position.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
                double longitude = Double.parseDouble(df.format(mapStatus.target.longitude));
                double latitude = Double.parseDouble(df.format(mapStatus.target.latitude));
                mapLatLng = new LatLng(latitude, longitude);
                if (mapLatLng == null) {
                    ToastUtils.show(MainActivity.this, "获取当前位置失败, 请开启定位权限");
                } else {
                    getLowPriceChargeStation(mapLatLng);
                    getNearbyChargeStation(mapLatLng);
                }
            }
        });
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
    }

    /**
     * The flipper holds a single welcome line and does not auto-start. The header opens the
     * drawer, search needs a known fix, and the helper needs microphone permission, showing the
     * banner while the permission is requested.
     */
    private void initTopBar() {
        TextView textView = new TextView(this);
        textView.setText(" 欢迎使用充电在手");
        textView.setTextColor(Color.parseColor("#FF930B"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.ic_laba), null, null, null);
        topView.viewFlipper.addView(textView);
        topView.viewFlipper.setAutoStart(false);
        topView.setListener(new MainTopView.MainTopViewListener() {
            @Override
            public void onMainTopView(MainTopView topView, View view) {
                switch (view.getId()) {
                    case R.id.iv_header:
                        drawer.openDrawer(leftView, true);
                        break;
                    case R.id.iv_search:
                        if (location == null) {
                            ToastUtils.show(MainActivity.this, "获取当前位置失败");
                        } else {
                            Intent intent = new Intent(MainActivity.this, ChargeStationListActivity.class);
                            intent.putExtra("from", location);
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_helper:
                        if (EasyPermissions.hasPermissions(MainActivity.this, audio_permission)) {
                            Intent intent = new Intent(MainActivity.this, VoiceOperateActivity.class);
                            startActivity(intent);
                        } else {
                            EasyPermissions.requestPermissions(MainActivity.this, "请开启麦克风权限", REQUEST_PERMISSION_AUDIO_CODE, audio_permission);
                            topLayout.setVisibility(View.VISIBLE);
                            topText.setText("请允许充电在手使用录音权限\n为了向您提供科大讯飞语音合成功能，我们需要您提供此项权限");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both fragments share one listener: item index 0 lowers the slide panel and any other index
     * raises it. The adapter's titles, distance first and price first, line up with `fragments`
     * positions 0 and 1.
     */
    private void initFragments() {
        ChargeStationListFragment nearbyFragment = new ChargeStationListFragment();
        ChargeStationListFragment lowPriceFragment = new ChargeStationListFragment();

        ChargeStationListFragment.ChargeStationListFragmentListener listener = new ChargeStationListFragment.ChargeStationListFragmentListener() {
            @Override
            public void onChargeStationListFragment(ChargeStationListFragment fragment, int index) {
                if (index == 0) {
                    slideView.moveToBottom();
                } else {
                    slideView.moveToTop();
                }
            }
        };
        nearbyFragment.setListener(listener);
        lowPriceFragment.setListener(listener);

        this.fragments.add(nearbyFragment);
        this.fragments.add(lowPriceFragment);

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList("距离优先", "价格优先"));
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        TablayoutUtils.reflex(tabs);
    }

    /**
     * Both observers re-query around the current map centre, because the requests send the
     * account's user token, which changes on login or logout. A login also closes the drawer.
     */
    private void initLeftDrawer() {
        NotificationCenter.addObserver(this, new NotificationCenter.NotificationCenterListener() {
            @Override
            public void notificationCenterUpdate(Context context, Object args) {
                drawer.closeDrawer(leftView, true);
                getLowPriceChargeStation(mapLatLng);
                getNearbyChargeStation(mapLatLng);
            }
        }, "login_success");

        NotificationCenter.addObserver(this, new NotificationCenter.NotificationCenterListener() {
            @Override
            public void notificationCenterUpdate(Context context, Object args) {
                getLowPriceChargeStation(mapLatLng);
                getNearbyChargeStation(mapLatLng);
            }
        }, "user_quit");
    }

    /**
     * Settings opens for everyone and returns early. Every other drawer item needs a login, and a
     * guest tapping any of them is sent to the login screen.
     */
    private void initLeftView() {
        leftView.setListener(new MainLeftView.MainLeftViewListener() {
            @Override
            public void onMainLeftView(MainLeftView view, View v) {
                Log.e(TAG, "onMainLeftView: " + v);
                switch (v.getId()) {
                    case R.id.tv_setup:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        return;
                }

                if (AccountUtils.isLogin(MainActivity.this)) {
                    switch (v.getId()) {
                        case R.id.ll_person:
                            startActivity(new Intent(MainActivity.this, AccountEditActivity.class));
                            break;
                        case R.id.tv_charge:
                            startActivity(new Intent(MainActivity.this, ChargeRecordActivity.class));
                            break;
                        case R.id.tv_collection:
                            startActivity(new Intent(MainActivity.this, MyCollectionActivity.class));
                            break;
                        case R.id.tv_transaction:
                            startActivity(new Intent(MainActivity.this, TradeRecordActivity.class));
                            break;
                        case R.id.tv_recharge:
                            startActivity(new Intent(MainActivity.this, RechargeActivity.class));
                            break;
                        case R.id.tv_vehicle:
                            startActivity(new Intent(MainActivity.this, VehicleManagerActivity.class));
                            break;
                        case R.id.tv_invoice:
                            startActivity(new Intent(MainActivity.this, InvoiceManagerActivity.class));
                            break;
                        case R.id.ll_payMode:
                            startActivity(new Intent(MainActivity.this, PayModeSettingActivity.class));
                            break;
                        default:
                            break;
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Index 1 from the slide view hides the scan and locate buttons, and any other index shows
     * them again.
     */
    private void initSlideView() {
        slideView.setListener(new MainSlideView.MainSlideViewListener() {
            @Override
            public void onMainSlideView(MainSlideView view, int index) {
                if (index == 1) {
                    ivScan.setVisibility(View.GONE);
                    ivLocation.setVisibility(View.GONE);
                } else {
                    ivScan.setVisibility(View.VISIBLE);
                    ivLocation.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only pay types 1 and 2 change the drawer label. Any other value, a non-success reply or a
     * network failure leaves the previous text in place.
     */
    private void getPayMode() {
        NetworkUtils.postCommonHead(NetworkAPI.QUERY_PAYTYPE_BY_USERID(), null, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                if (result.resultType == 1) {
                    Account account = JSONObject.parseObject(result.result, Account.class);
                    if (account.payType == 1) {
                        leftView.setPayModeText("个人账户余额（优先支付方式）");
                    } else if (account.payType == 2) {
                        leftView.setPayModeText("芝麻信用免充值（优先支付方式）");
                    }
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
            }
        });
    }

    /**
     * Shows the consult popup at most once per distinct set of items, and only once location
     * permission is granted. The key is the sum of the item ids: ids 3 and 5 give "8". The popup
     * is skipped while the stored key equals "8", and any change in that sum shows it again. The
     * key is saved before the popup is shown, so dismissing it does not bring it back.
     */
    private void getConsultData() {
        NetworkParams parameters = NetworkParams.createParams();
        parameters.add("", "");
        NetworkUtils.post(NetworkAPI.CONSULT_ALERT(), parameters, new NetworkResponse() {

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                if (result.resultType == 1) {
                    List<PublicResult> consults = JSONArray.parseArray(result.result, PublicResult.class);
                    if (consults != null && consults.size() > 0) {
                        //将id累加得到新key，重新映射key-value
                        int id = 0;
                        for (PublicResult item : consults) {
                            id += item.id;
                        }

                        String spKey = (String) SharedPreferencesUtils.get(MainActivity.this, "consult_key");
                        String[] locationPermissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        };

                        if (EasyPermissions.hasPermissions(MainActivity.this, locationPermissions) && !String.valueOf(id).equals(spKey)) {
                            SharedPreferencesUtils.save(MainActivity.this, "consult_key", id + "");

                            ConsultPopupView ppw = (ConsultPopupView) View.inflate(MainActivity.this, R.layout.ppw_consult, null);
                            ppw.setItems(consults);
                            ppw.setListener(new ConsultPopupView.ConsultAlertViewListener() {
                                @Override
                                public void onComplete() {
                                    DialogUIUtils.dismiss(consultPopupBean);
                                }

                                @Override
                                public void onBrowse(int position) {
                                    startActivity(new Intent(MainActivity.this, WebActivity.class).putExtra("from", consults.get(position)));
                                }
                            });

                            // The popup cannot be cancelled or closed by an outside tap; only the
                            // view's complete callback dismisses it.
                            if (getTheme() != null) {
                                consultPopupBean = DialogUIUtils.showCustomAlert(MainActivity.this, ppw);
                                consultPopupBean.cancelable = false;
                                consultPopupBean.outsideTouchable = false;
                                consultPopupBean.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
            }
        });
    }

    /**
     * Copies the balance returned by the server into the saved account, then redraws the drawer
     * from the stored copy.
     */
    private void getAccountBalance() {
        if (AccountUtils.isLogin(this)) {
            NetworkUtils.postCommonHead(NetworkAPI.ACCOUNT_MONEY(), null, new NetworkResponse() {

                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                    ToastUtils.show(MainActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(JSONObject object) {
                    NetworkResultUtil result = new NetworkResultUtil(object);
                    if (result.resultType == 1) {
                        Account account = AccountUtils.get(MainActivity.this);
                        account.balance = result.result;
                        AccountUtils.save(MainActivity.this, account);
                        leftView.setAttribute(AccountUtils.get(MainActivity.this));
                    }
                }
            });
        }
    }

    /**
     * Gated by the stored privacy-consent flag. Without consent, neither the speech utility is
     * created nor location requested. With consent, an existing location grant starts the one-shot
     * client; otherwise permission is requested and the banner explains why, and
     * `onPermissionsGranted` starts the client later.
     */
    public void getCurrentLocation() {
        boolean isAccept = PreferencesSaveUtils.getBoolean(this, "copyright_key", false);

        Log.e(TAG, "initIflytek: " + isAccept);
        if (isAccept) {
            try {
                SpeechUtility.createUtility(MainApplication.applicationContext, "appid=YOUR_IFLYTEK_APPID");
                Setting.setShowLog(true);
            } catch (Exception e) {
                Log.e(TAG, "initIflytek: " + e.getLocalizedMessage());
            }
        } else {
            Log.e(TAG, "隐私协议拒绝了，init Iflytek初始化不了。");
        }

        if (isAccept) {
            String[] locationPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

            if (EasyPermissions.hasPermissions(this, locationPermissions)) {
                locationUtil.start();
            } else {
                EasyPermissions.requestPermissions(this, "请开启地图定位权限", REQUEST_PERMISSION_LOCATION_CODE, locationPermissions);
                topLayout.setVisibility(View.VISIBLE);
                topText.setText("请允许充电在手使用\"位置\"权限\n为了提供更贴近您所在地区的充电站信息服务，我们需要获得您设备的所在地区信息,您还可以通过设置-隐私设置查看更多的权限说明和进行相应设置。不授权该权限不影响您使用app");
            }
        }
    }

    /**
     * First step of the charge flow started by the scan button. It asks for the user's charge list
     * while a loading dialog is shown.
     */
    public void getChargeListData() {
        DialogUIUtils.showTie(MainActivity.this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_LIST(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MainActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                handleChargeListResultData(object);
            }
        });
    }

    /**
     * A non-empty list opens the charge screen directly. An empty list, or any non-success reply,
     * moves on to the vehicle lookup, first asking for camera permission if needed. After a grant,
     * `onPermissionsGranted` resumes at `getVehicleData`.
     */
    public void handleChargeListResultData(JSONObject jsonObject) {
        NetworkResultUtil response = new NetworkResultUtil(jsonObject);
        if (response.resultType == 1) {
            List<PublicResult> results = JSON.parseArray(response.result, PublicResult.class);
            if (results != null && results.size() > 0) {
                DialogUIUtils.dismssTie();
                startActivity(new Intent(MainActivity.this, ChargeActivity.class));
            } else {
                if (EasyPermissions.hasPermissions(MainActivity.this, camera_permission)) {
                    getVehicleData();
                } else {
                    EasyPermissions.requestPermissions(MainActivity.this, "请开启相机权限", REQUEST_PERMISSION_CAMERA_CODE, camera_permission);
                }
            }
        } else {
            if (EasyPermissions.hasPermissions(MainActivity.this, camera_permission)) {
                getVehicleData();
            } else {
                EasyPermissions.requestPermissions(MainActivity.this, "请开启相机权限", REQUEST_PERMISSION_CAMERA_CODE, camera_permission);
            }
        }
    }

    /**
     * Requests the first 100 vehicles (start 0, length 100) for the vehicle-choice popup.
     */
    private void getVehicleData() {
        NetworkParams parameters = NetworkParams.createParams();
        parameters.add("start", "0");
        parameters.add("length", "100");
        DialogUIUtils.showTie(MainActivity.this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.VEHICLE_LIST(), parameters, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MainActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                handleVehicleResultData(object);
            }
        });
    }

    /**
     * With no vehicles, or a non-success reply, it skips straight to the balance check and
     * `selectedCarItem` is left unchanged. Otherwise the user picks a vehicle in a popup, which
     * stores it for the scan result and then runs the balance check.
     */
    private void handleVehicleResultData(JSONObject jsonObject) {
        NetworkResultUtil response = new NetworkResultUtil(jsonObject);
        if (response.resultType == 1) {
            List<PublicResult> list = JSONArray.parseArray(response.result, PublicResult.class);
            if (list == null || list.size() == 0) {
                getCheckUserBalanceData();
            } else {
                ChargeConfigPopupView ppw = (ChargeConfigPopupView) View.inflate(this, R.layout.ppw_charge_config, null);
                ppw.setListener(new ChargeConfigPopupView.ChargeConfigPopupViewListener() {
                    @Override
                    public void onChargeConfigPopupView(ChargeConfigPopupView view, PublicResult data) {
                        DialogUIUtils.dismiss(vehiclePopupBean);
                        selectedCarItem = data;
                        getCheckUserBalanceData();
                    }
                });
                ppw.setItems(list);

                vehiclePopupBean = DialogUIUtils.showCustomAlert(this, ppw);
                vehiclePopupBean.show();
            }
        } else {
            getCheckUserBalanceData();
        }
    }

    private void getCheckUserBalanceData() {
        DialogUIUtils.showTie(MainActivity.this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.BALANCE_CHECKING(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                ToastUtils.show(MainActivity.this, "网络异常");
                DialogUIUtils.dismssTie();
            }

            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                handleCheckUserBalanceResultData(object);
            }
        });
    }

    /**
     * A missing `flag` counts as false and a missing `balance` as 0.0. So a reply without a flag
     * always shows the low-balance dialog, whose positive callback still opens the scanner and
     * whose negative callback opens the recharge screen. A true flag goes straight to the scanner,
     * and a non-success reply shows the server's error text.
     */
    private void handleCheckUserBalanceResultData(JSONObject jsonObject) {
        NetworkResultUtil result = new NetworkResultUtil(jsonObject);
        if (result.resultType == 1) {
            JSONObject jsonObj = JSONObject.parseObject(result.result);
            Boolean flag = false;
            Double balance = 0.0;
            if (jsonObj.containsKey("flag")) {
                flag = jsonObj.getBoolean("flag");
            }
            if (jsonObj.containsKey("balance")) {
                balance = jsonObj.getDouble("balance");
            }
            if (!flag) {
                BuildBean buildBean = DialogUIUtils.showAlert(MainActivity.this, "账户余额不足提示", "您的账户余额只有" + balance + "元,是否立刻充值?", "", "", "取消", "充值", false, true, false,
                        new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                            }

                            @Override
                            public void onNegative() {
                                startActivity(new Intent(MainActivity.this, RechargeActivity.class));
                            }
                        });
                buildBean.show();
            } else {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } else {
            ToastUtils.show(MainActivity.this, result.error);
        }
    }

    /**
     * `clear()` removes every overlay, station pins included, before the location dot is set and
     * the map animates to the new centre.
     */
    private void setUserMapCenter(LatLng userLocation) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(userLocation);
        MyLocationData data = new MyLocationData.Builder()
                .latitude(userLocation.latitude)
                .longitude(userLocation.longitude)
                .build();
        baiduMap.clear();
        baiduMap.setMyLocationData(data);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Requests the first 10 stations (begin 0, end 10), sort type 1, scope 5, around the given
     * point; latitude goes in `posY` and longitude in `posX`. A null point returns without a
     * request. On success the old pins are replaced, the list is shown in fragment 0, and an empty
     * or missing list still clears the pins and sets the count to 0.
     */
    private void getNearbyChargeStation(LatLng location) {
        if (location == null) {
            return;
        }

        NetworkParams parameters = NetworkParams.createParams();
        parameters.add("userId", AccountUtils.get(this).userToken);
        parameters.add("begin", "0");
        int size = 10;
        parameters.add("end", String.valueOf(size));

        parameters.add("sortType", "1");
        parameters.add("scope", "5");
        parameters.add("posY", String.valueOf(location.latitude));
        parameters.add("posX", String.valueOf(location.longitude));
        NetworkUtils.post(NetworkAPI.CHARGE_STATION_LIST(), parameters, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                ToastUtils.show(MainActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                if (result.resultType == 1) {
                    markers.clear();
                    baiduMap.clear();
                    List<ChargeStationResult> list = JSON.parseArray(result.result, ChargeStationResult.class);
                    Double distance;
                    // distance1 is measured from the user's own position, in kilometres; before a
                    // fix it stays 0
                    for (int i = 0; list != null && MainActivity.this.location != null && i < list.size(); i++) {
                        ChargeStationResult station = list.get(i);
                        distance = BDLocationUtils.getDistance(new LatLng(MainActivity.this.location.latitude, MainActivity.this.location.longitude),
                                new LatLng(station.posY, station.posX));
                        // Dividing by 100 and then 10 divides by 1000; a distance of 2500 becomes
                        // 2.5.
                        station.distance1 = distance / 100 / 10;
                    }
                    if (list == null)
                        list = new ArrayList<>();
                    addPinOfMap(list);

                    ChargeStationListFragment frag = (ChargeStationListFragment) fragments.get(0);
                    frag.setResults(list);
                    frag.setLocation(MainActivity.this.location);
                }
            }
        });
    }

    /**
     * Same request as the nearby one but with sort type 2. The reply fills only fragment 1 and
     * draws no pins, so the map always shows the distance-sorted set.
     */
    private void getLowPriceChargeStation(LatLng location) {
        if (location == null) {
            return;
        }

        NetworkParams parameters = NetworkParams.createParams();
        parameters.add("userId", AccountUtils.get(this).userToken);
        parameters.add("begin", "0");

        int size = 10;
        parameters.add("end", String.valueOf(size));
        parameters.add("sortType", "2");
        parameters.add("scope", "5");
        parameters.add("posY", String.valueOf(location.latitude));
        parameters.add("posX", String.valueOf(location.longitude));
        NetworkUtils.post(NetworkAPI.CHARGE_STATION_LIST(), parameters, new NetworkResponse() {

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                ToastUtils.show(MainActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil result = new NetworkResultUtil(object);
                if (result.resultType == 1) {
                    List<ChargeStationResult> list = JSON.parseArray(result.result, ChargeStationResult.class);
                    Double distance;
                    for (int i = 0; list != null && MainActivity.this.location != null && i < list.size(); i++) {
                        ChargeStationResult station = list.get(i);
                        distance = BDLocationUtils.getDistance(new LatLng(MainActivity.this.location.latitude, MainActivity.this.location.longitude),
                                new LatLng(station.posY, station.posX));
                        // Same scaling as in the nearby list: 800 becomes 0.8.
                        station.distance1 = distance / 100 / 10;
                    }
                    if (list == null)
                        list = new ArrayList<>();

                    ChargeStationListFragment frag = (ChargeStationListFragment) fragments.get(1);
                    frag.setResults(list);
                    frag.setLocation(MainActivity.this.location);
                }
            }
        });
    }

    /**
     * Sets the count label, then adds one marker per station, using its inflated pin view rendered
     * as the icon, and records each marker in `markers` for tap lookup.
     */
    private void addPinOfMap(List<ChargeStationResult> results) {
        tvStationNum.setText("" + results.size());
        for (int i = 0; i < results.size(); i++) {
            ChargeStationResult station = results.get(i);
            LatLng point = new LatLng(station.posY, station.posX);

            ChargeStationPinView pinView = (ChargeStationPinView) View.inflate(this, R.layout.btn_charge_station_pin, null);
            pinView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With numeric counts, left-to-right evaluation adds the two free counts before
            // joining the text. DC 2 free of 4 and AC 3 free of 6 give "5/10".
            pinView.setTitle(station.dcTotalFreeNum + station.acTotalFreeNum + "/" + (station.dcTotalNum + station.acTotalNum));

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(pinView);
            MarkerOptions premarker = new MarkerOptions().position(point).icon(bitmap);
            Marker marker = (Marker) baiduMap.addOverlay(premarker);
            markers.put(marker, station);
        }
    }

    /**
     * Locate warns when privacy consent is missing but still starts the client for a new fix. Scan
     * and charge need a login. Quick navigation needs an installed map app and a known position,
     * then asks the server for one station near the user and offers to navigate there.
     */
    @OnClick({R.id.iv_location, R.id.iv_scan, R.id.iv_quickNav, R.id.iv_chargeRun, R.id.iv_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                boolean isAccept = PreferencesSaveUtils.getBoolean(this, "copyright_key", false);
                if (!isAccept) {
                    ToastUtils.show(this, "您拒绝了隐私协议，百度地图功能不可用，再次想使用相关功能时请前往设置处打开权限。");
                }
                locationUtil.start();
                break;
            case R.id.iv_scan:
                if (AccountUtils.isLogin(this)) {
                    getChargeListData();
                } else {
                    this.startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_quickNav:
                final List<String> mapNames = NavigationUtils.getMapNames(this);
                if (mapNames.isEmpty()) {
                    ToastUtils.show(this, "手机没有地图软件.");
                    return;
                }

                if (location == null) {
                    ToastUtils.show(this, "获取当前位置失败");
                    return;
                }

                NetworkParams parameters = NetworkParams.createParams();
                parameters.add("posY", String.valueOf(location.latitude));
                parameters.add("posX", String.valueOf(location.longitude));
                DialogUIUtils.showTie(MainActivity.this, "请稍后");
                NetworkUtils.post(NetworkAPI.QUICK_NAVIGATION(), parameters, new NetworkResponse() {
                    @Override
                    public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                        DialogUIUtils.dismssTie();
                        ToastUtils.show(MainActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        DialogUIUtils.dismssTie();
                        NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                        if (resultUtil.resultType == 1) {
                            // Latitude and longitude are copied from `posY` and `posX`, the same
                            // order used when pins are placed.
                            ChargeStationResult station = JSON.parseObject(resultUtil.result, ChargeStationResult.class);
                            NavigationInfo info = new NavigationInfo();
                            info.name = station.name;
                            info.address = station.location;
                            info.longitude = station.posX;
                            info.latitude = station.posY;

                            NavigationDialog dialog = new NavigationDialog(MainActivity.this);
                            dialog.setMapNames(mapNames);
                            dialog.setParams(info);
                            dialog.show();
                        } else {
                            ToastUtils.show(MainActivity.this, resultUtil.error);
                        }
                    }
                });

                break;
            case R.id.iv_chargeRun:
                if (AccountUtils.isLogin(this)) {
                    startActivity(new Intent(this, ChargeActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_consult:
                this.startActivity(new Intent(this, ConsultManagerActivity.class));
                break;
            default:
                break;
        }
    }


    /*********************************
     ****讯飞
     *********************************/
    private void initIflytek() {
        // Runs after `setup`, so the speech utility is created here whether or not consent was
        // given. Wake-up listening then starts only if the microphone is already granted.
        SpeechUtility.createUtility(MainApplication.applicationContext, "appid=YOUR_IFLYTEK_APPID");
        startVoiceAwaken();
    }


    /*********************************
     ****新手引导
     *********************************/
    private void initNoviceGuide() {
    }


    private void showGuideView(int position) {
    }

}
