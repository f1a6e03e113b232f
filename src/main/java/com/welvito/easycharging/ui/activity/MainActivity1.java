/*
 * Main home screen: a map with charging-station pins, a slide-up panel holding two station lists
 * (distance-sorted and price-sorted), a left drawer for account actions and a top bar for the
 * drawer, voice helper and search. onCreate reads the stored privacy-consent flag, sets up the
 * map, push and layout, then setup wires every view and starts a permission chain: phone state,
 * then speech SDK and location permission, then a device fix that triggers both station queries
 * and recenters the map. Each finished pan or zoom re-queries around the new map center. The scan
 * button runs its own chain: current charges, vehicle list, balance check, QR scanner, then
 * ChargeActivity. State shared across callbacks is the device fix, the map center, the
 * marker-to-station map and the chosen vehicle.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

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
import com.baidu.mapapi.map.OverlayOptions;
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
import com.welvito.easycharging.permission.OnPermissionListener;
import com.welvito.easycharging.permission.PermissionUtils;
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

/**
 * Implements EasyPermissions callbacks so that requests made through EasyPermissions come back to
 * onPermissionsGranted and onPermissionsDenied with the same request code.
 */
public class MainActivity1 extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final static String TAG = MainActivity1.class.getSimpleName();
    private View rootView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.top_text)
    TextView topText;

    /**
     * Single-permission arrays for the EasyPermissions checks in the scan flow (camera) and the
     * voice helper button (microphone).
     */
    String[] camera_permission = {Manifest.permission.CAMERA};
    String[] audio_permission = {Manifest.permission.RECORD_AUDIO};

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_quickNav)
    ImageView ivQuickNav;
    @BindView(R.id.iv_chargeRun)
    ImageView ivChargeRun;
    @BindView(R.id.tv_stationNum)
    TextView tvStationNum;
    /**
     * Map controller taken from mapView in initBaiduMap; the location listener and the station
     * callbacks all draw on it, so it must be set before locating starts.
     */
    private BaiduMap baiduMap;
    /**
     * Created in initBaiduLocation; started from the permission paths and the locate button. Its
     * listener stops it after the first usable fix, so each start yields one recentering.
     */
    private BDLocationUtils locationUtil;
    /**
     * Last device fix, null until the first usable result. Distances, search, quick navigation and
     * the list fragments use it; it changes only when a new fix arrives, not when the map is
     * panned.
     */
    private LatLng location;
    public static final int REQUEST_CODE_CAPTURE = 1001; //扫码请求码

    /**
     * Links each pin overlay to its station so a marker click can open that station. Emptied
     * together with the map overlays when a distance query succeeds.
     */
    private Map<Marker, ChargeStationResult> markers = new HashMap<>();
    @BindView(R.id.topView)
    MainTopView topView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Index 0 holds the distance-sorted list and index 1 the price-sorted one; the station
     * callbacks fetch the fragments by these indices and the tab titles follow the same order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.slideView)
    MainSlideView slideView;
    /**
     * Request codes handed to EasyPermissions and switched on in onPermissionsGranted and
     * onPermissionsDenied.
     */
    public static final int REQUEST_PERMISSION_LOCATION_CODE = 1002; //定位权限
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1003; //照相机权限
    public static final int REQUEST_PERMISSION_AUDIO_CODE = 1004; //音频录音权限
    public static final int REQUEST_READ_PHONE_STATE = 1005; //读取手机状态权限

    @BindView(R.id.leftView)
    MainLeftView leftView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_consult)
    ImageView ivConsult;
    /**
     * Kept so the notice popup's completion callback can dismiss the dialog it was shown in.
     */
    private BuildBean consultPopupBean;
    /**
     * Lets onStart skip reloading the avatar when the URL has not changed; set back to null on
     * logout so the next login loads it again.
     */
    private String currentHeaderImageURL; //当前的头像地址
    /**
     * Map center, rounded to six decimals after each pan; login and logout refreshes query around
     * it. Seeded with the device fix so those refreshes work before any pan.
     */
    private LatLng mapLatLng; //百度地图中心点的坐标

    public static final String RECEIVER_ACTION_FINISH = "receiver_action_finish"; //关闭广播
    public static final String FIRST_GUIDE = "first_guide"; //新手引导
    public static final String FIRST_GUIDE1 = "first_guide1"; //新手引导,刚进入时的

    /**
     * Read only once in onCreate, so push setup, speech setup and the phone-state and location
     * requests follow the value stored at launch.
     */
    private boolean isCopyrightKey; //用户是否接受隐私协议
    public static final String BAIDU_DAITU_FLAG = "BAIDU_DAITU_FLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initJPush and setup, since both branch on it.
        isCopyrightKey = PreferencesSaveUtils.getBoolean(this, "copyright_key", false);
        // Runs before the layout is inflated, because the layout holds the MapView and the map SDK
        // has to be initialized before that view is created.
        initBaidu();
        initJPush();
        rootView = View.inflate(this, R.layout.activity_main1, null);
        setContentView(rootView);
        // Binding must follow setContentView; setup uses the bound views right after.
        ButterKnife.bind(this);
        setup();
        // Speech SDK setup itself happens in getCurrentLocation, once the phone-state permission
        // is granted.
        initIflytek();
    }

    //初始化百度地图
    private void initBaidu() {
        //同意用户协议(用户是否同意隐私政策,这里是接受了，即设置为true)
        LocationClient.setAgreePrivacy(true);
        // Consent is passed to the map SDK before initialize is called.
        SDKInitializer.setAgreePrivacy(MainApplication.applicationContext, true);
        // A failed initialization is only logged; the activity carries on without stopping.
        try {
            //百度地图 初始化
            SDKInitializer.initialize(MainApplication.applicationContext);
        } catch (Exception e) {
            Log.e(TAG, "initBaidu: " + e.getLocalizedMessage());
        }
    }

    //极光 初始化。。。
    private void initJPush() {
        // Push is set up only when the user accepted the privacy agreement; otherwise nothing is
        // registered.
        if (isCopyrightKey) {
            JCollectionAuth.setAuth(this, true);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            if (AccountUtils.isLogin(this)) {
                // When logged in, the push alias is set to the user's token with sequence 0 so
                // pushes can address this account.
                JPushInterface.setAlias(this, 0, AccountUtils.get(this).userToken);
            }
        } else {
            Log.e(TAG, "initJPush don`t init");
        }
    }

    /**
     * Starts wake-word listening only when microphone permission is already held; without it the
     * call does nothing.
     */
    public void startVoiceAwaken() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            VoiceWakeuperUtils.getInstance(this).startListening(new WakeuperListener() {
                @Override
                public void onResult(WakeuperResult result) {
                    // A wake result opens the voice screen unless the activity ActivityUtils
                    // reports as current is the gesture-validation screen. The intent carries
                    // FLAG_ACTIVITY_NEW_TASK.
                    Activity activity = ActivityUtils.getInstance().getCurrent();
                    if (!(activity instanceof ValidateGuestureActivity)) {
                        Intent intent = new Intent(MainActivity1.this, VoiceOperateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                // Errors and the other listener events are ignored, so a failed wake session ends
                // silently.
                @Override
                public void onError(SpeechError error) {
                }

                @Override
                public void onBeginOfSpeech() {

                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }

                @Override
                public void onVolumeChanged(int volume) {
                }
            });
        }
    }

    /**
     * 加载用户个人信息
     * 请求用户余额
     * 请求用户支付方式
     */
    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, including on return from login or account
        // screens, so avatar, balance and pay mode are refreshed after those changes.
        super.onStart();
        if (AccountUtils.isLogin(this)) {
            String pictureName = AccountUtils.get(this).pictureName;
            // An empty picture name shows the default head image; a non-empty one is loaded into
            // the header.
            if (pictureName.isEmpty()) {
                topView.ivHeader.setImageResource(R.mipmap.ic_head_default);
            } else {
                if (!pictureName.equals(currentHeaderImageURL)) {
                    //请求用户图像
                    Picasso.with(this).load(pictureName).into(topView.ivHeader);
                    currentHeaderImageURL = pictureName;
                }
            }
            // Both calls are network requests whose callbacks update the drawer later; they are
            // only made for a logged-in user.
            getAccountBalance(); //获取账户余额
            getPayMode();        //获取支付方式
        } else {
            //清除缓存图像
            currentHeaderImageURL = null;
            topView.ivHeader.setImageResource(R.mipmap.ic_head_default);
            // Logged out: the drawer is refilled from the stored account so stale balance or
            // pay-mode text is replaced.
            leftView.setAttribute(AccountUtils.get(this));
        }
    }

    /**
     * 获取充电二维码
     * 开启充电
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request is handled; a cancelled scan (result not OK) does nothing.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The scanner returns the decoded text under "result"; null means no usable
                    // code.
                    String code = data.getStringExtra("result");
                    if (code != null) {
                        PublicResult from = new PublicResult();
                        from.qrCode = code;
                        // selectedCarItem holds the vehicle picked in the latest vehicle popup;
                        // when no popup was shown it stays null and ChargeActivity receives only
                        // the QR code.
                        if (selectedCarItem != null) {
                            //选择了车辆
                            from.oid = selectedCarItem.oid;
                            from.vehicleId = selectedCarItem.vehicleId;
                        }
                        Intent intent = new Intent(this, ChargeActivity.class);
                        intent.putExtra("from", from);
                        startActivity(intent);
                    } else {
                        AlertView alertView = new AlertView("无效的充电二维码", null, "确定", null, null, this, AlertView.Style.Alert, null);
                        alertView.show();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onNetworkReachability(NetworkReachability reachability, final NetworkReachability.NetworkState state) {
        super.onNetworkReachability(reachability, state);
        // When the network is reachable again and no pins are on the map but a fix exists, both
        // station lists are reloaded around the device fix.
        if (getCurrentNetworkState() != NetworkReachability.NetworkState.NOTREACHABLE) {
            if (markers.isEmpty() && location != null) {
                LatLng latLng = new LatLng(location.latitude, location.longitude);
                getLowPriceChargeStation(latLng);
                getNearbyChargeStation(latLng);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first lowers the raised slide panel. Otherwise it launches the home screen instead
        // of finishing, so this activity stays in its task.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Location granted: start a fix, hide the rationale banner and store
            // "access_fine_location" as true.
            case REQUEST_PERMISSION_LOCATION_CODE:
                //拉起定位
                locationUtil.start();
                closeActivity();
                PreferencesSaveUtils.putBoolean(this, "access_fine_location", true);
                break;
            // Camera granted mid scan flow: continue where it stopped, at the vehicle query.
            case REQUEST_PERMISSION_CAMERA_CODE:
                getVehicleData();
                break;
            case REQUEST_PERMISSION_AUDIO_CODE:
                // Microphone granted from the helper button: hide the banner, open the voice
                // screen and start wake-word listening through the application object.
                topLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, VoiceOperateActivity.class);
                startActivity(intent);
                ((MainApplication) getApplication()).startVoiceAwaken();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Each denial shows a toast pointing to system settings; the location and microphone
            // cases also hide the banner.
            case REQUEST_PERMISSION_LOCATION_CODE:
                ToastUtils.show(this, "请到设置中打开位置权限");
                closeActivity();
                break;
            case REQUEST_PERMISSION_CAMERA_CODE:
                ToastUtils.show(this, "请到设置中打开相机权限");
                break;
            case REQUEST_PERMISSION_AUDIO_CODE:
                topLayout.setVisibility(View.GONE);
                ToastUtils.show(this, "请到设置中打开麦克风权限");
            default:
                break;
        }
    }

    /**
     * Only hides the top rationale banner; the activity stays open.
     */
    public void closeActivity() {
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Order matters: fragments exist before any station response indexes them, the map controller
     * is set before the location listener can recenter it, and locationUtil is created before
     * getReadPhone may start it.
     */
    private void setup() {
        topLayout.setVisibility(View.GONE);
        // Tapping the banner dismisses it by hand.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayout.setVisibility(View.GONE);
            }
        });
        //初始化fragments
        initFragments();
        //初始化百度地图
        initBaiduMap();
        //初始化定位
        initBaiduLocation();
        //初始化 SlideView
        initSlideView();
        //初始化左边的菜单
        initLeftDrawer();
        //初始化菜单内容
        initLeftView();
        //初始化顶部导航内容
        initTopBar();
        //初始化新手引导
        initNoviceGuide();
        // Entry of the permission chain: phone state, then speech setup and location.
        getReadPhone();
        // Notice popup request; it shows only under the conditions checked in getConsultData.
        getConsultData();
        AutoUpdateUtils.update(this);
    }

    /**
     * Skipped entirely without privacy consent. With phone-state permission it goes straight to
     * getCurrentLocation; otherwise a banner explains the request. Denial ends the chain, so
     * location permission is never asked on that path.
     */
    private void getReadPhone() {
        if (isCopyrightKey) {
            String[] perms = {Manifest.permission.READ_PHONE_STATE};
            if (PermissionUtils.hasPermissions(this, perms)) {
                getCurrentLocation();
            } else {
                topLayout.setVisibility(View.VISIBLE);
                topText.setText("请允许充电在手获取设备信息\n科大讯飞语音唤醒需要获取您的设备信息");
                PermissionUtils.permission(this, perms, new OnPermissionListener() {
                    @Override
                    public void onDenied(List<String> noPermissions, boolean doNotAskAgain) {
                        ToastUtils.show(MainActivity1.this, "请打开获取手机信息权限");
                        closeActivity();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Continues only when every requested permission was granted.
                        if (all) {
                            //权限已授权
                            closeActivity();
                            getCurrentLocation();
                        }
                    }
                });
            }
        }
    }

    //获取当前位置
    private void initBaiduLocation() {
        //初始化定位
        locationUtil = BDLocationUtils.create(getApplicationContext());
        //注册定位监听
        locationUtil.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: " + bdLocation.getLatitude());
                //61:GPS定位结果;161:网络定位结果;66:离线定位结果;
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    // Stopped after the first usable fix, since each further fix would recenter
                    // the map again over the user's panning.
                    locationUtil.stop();
                    location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    // Seeds the map center so login or logout refreshes have a point before the
                    // first pan.
                    mapLatLng = location;
                    // The fix is also saved through AccountUtils.setLocation.
                    AccountUtils.setLocation(MainActivity1.this, new LocationResult(location.latitude, location.longitude));
                    // Loads both lists around the new fix, then moves the map and the car icon to
                    // it.
                    getLowPriceChargeStation(location);
                    getNearbyChargeStation(location);
                    setUserMapCenter(location);
                }
            }
        });
    }

    private void initBaiduMap() {
        mapView.showScaleControl(false);   //比例尺
        mapView.showZoomControls(false);   //放大缩小按钮
        //隐藏地图的第二个子视图(图标或缩放控件)
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //百度地图控制器...
        baiduMap = mapView.getMap();
        //设置 定位图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_car);
        //配置 定位模式
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, descriptor);
        baiduMap.setMyLocationConfiguration(configuration);  //设置监听 跟随模式
        // The location layer must be enabled for setMyLocationData in setUserMapCenter to draw the
        // icon.
        baiduMap.setMyLocationEnabled(true); //设置监听 表面在使用定位
        //设置百度地图监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //地图标点击的监听
                ChargeStationResult result = markers.get(marker);
                Intent intent = new Intent(MainActivity1.this, ChargeStationContainerActivity.class);
                intent.putExtra("from", result);
                startActivity(intent);
                return false;
            }
        });
        //设置百度地图状态改变的监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            //地图状态改变开始
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            //地图状态改变结束
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Rounds to six decimals through DecimalFormat with US symbols so the decimal
                // point is always "." and parseDouble accepts it on any device locale. Example:
                // 116.4039126 is formatted as "116.403913" and parsed back to 116.403913.
                double longitude = Double.parseDouble(new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(mapStatus.target.longitude));
                double latitude = Double.parseDouble(new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(mapStatus.target.latitude));
                mapLatLng = new LatLng(latitude, longitude);
                if (mapLatLng == null) {
                    ToastUtils.show(MainActivity1.this, "获取当前位置失败, 请开启定位权限");
                } else {
                    getLowPriceChargeStation(mapLatLng);
                    getNearbyChargeStation(mapLatLng);
                }
            }
        });
        // Starting zoom level 15, applied at once rather than animated.
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(zoomUpdate);
    }


    //初始化顶部导航
    private void initTopBar() {
        // The flipper gets a single welcome line with a leading icon; with one child and autoStart
        // off nothing cycles.
        String msg = " 欢迎使用充电在手";

        TextView view = new TextView(this);
        view.setText(msg);
        view.setTextColor(Color.parseColor("#FF930B"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_laba);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        topView.viewFlipper.addView(view);
        // 不自动滚动
        topView.viewFlipper.setAutoStart(false);

        topView.setListener(new MainTopView.MainTopViewListener() {
            @Override
            public void onMainTopView(MainTopView view, View v) {
                switch (v.getId()) {
                    // The avatar opens the left drawer with animation.
                    case R.id.iv_header:
                        drawer.openDrawer(leftView, true);
                        break;
                    case R.id.iv_helper:
                        // Without microphone permission the request goes through EasyPermissions
                        // with the audio code, and the banner explaining it is shown; the grant or
                        // denial callback hides it again.
                        if (!EasyPermissions.hasPermissions(MainActivity1.this, audio_permission)) {
                            EasyPermissions.requestPermissions(MainActivity1.this, "请开启麦克风权限", REQUEST_PERMISSION_AUDIO_CODE, audio_permission);
                            topLayout.setVisibility(View.VISIBLE);
                            topText.setText("请允许充电在手使用录音权限\n为了向您提供科大讯飞语音合成功能，我们需要您提供此项权限");
                        } else {
                            Intent intent = new Intent(MainActivity1.this, VoiceOperateActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_search:
                        // Search needs a device fix and passes that fix, not the map center, to
                        // the list screen.
                        if (location != null) {
                            Intent intent = new Intent(MainActivity1.this, ChargeStationListActivity.class);
                            intent.putExtra("from", location);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(MainActivity1.this, "获取当前位置失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Two instances of the same fragment class, one per sort order; the adapter pairs them with
     * the titles by position.
     */
    private void initFragments() {
        ChargeStationListFragment fragment = new ChargeStationListFragment();
        ChargeStationListFragment fragment1 = new ChargeStationListFragment();
        fragment.setListener(new ChargeStationListFragment.ChargeStationListFragmentListener() {
            @Override
            public void onChargeStationListFragment(ChargeStationListFragment fragment, int selectedIndex) {
                // Both listeners behave alike: item index 0 lowers the slide panel, any other
                // index raises it.
                if (selectedIndex == 0) {
                    slideView.moveToBottom();
                } else {
                    slideView.moveToTop();
                }
            }
        });
        fragment1.setListener(new ChargeStationListFragment.ChargeStationListFragmentListener() {
            @Override
            public void onChargeStationListFragment(ChargeStationListFragment fragment, int selectedIndex) {
                if (selectedIndex == 0) {
                    slideView.moveToBottom();
                } else {
                    slideView.moveToTop();
                }
            }
        });
        fragments.add(fragment);
        fragments.add(fragment1);
        List<String> titles = Arrays.asList("距离优先", "价格优先");
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // Called after setupWithViewPager so it acts on tabs that already exist.
        TablayoutUtils.reflex(tabs);
    }

    /**
     * 初始化 左边菜单
     */
    private void initLeftDrawer() {
        // After login the drawer closes and both lists reload around the map center, since the
        // queries send the user token.
        NotificationCenter.addObserver(this, new NotificationCenter.NotificationCenterListener() {
            @Override
            public void notificationCenterUpdate(Context context, Object data) {
                drawer.closeDrawer(leftView, true);
                getLowPriceChargeStation(mapLatLng);
                getNearbyChargeStation(mapLatLng);
            }
        }, "login_success");
        // After logout both lists reload the same way. With no map center yet, both queries return
        // early.
        NotificationCenter.addObserver(this, new NotificationCenter.NotificationCenterListener() {
            @Override
            public void notificationCenterUpdate(Context context, Object data) {
                getLowPriceChargeStation(mapLatLng);
                getNearbyChargeStation(mapLatLng);
            }
        }, "user_quit");
    }

    /**
     * 初始化左边的菜单列表
     */
    private void initLeftView() {
        // Settings opens for everyone; every other item needs a login and otherwise opens the
        // login screen. Unknown view ids do nothing.
        leftView.setListener(new MainLeftView.MainLeftViewListener() {
            @Override
            public void onMainLeftView(MainLeftView view, View clickedView) {
                Log.e(TAG, "onMainLeftView: " + clickedView);
                if (clickedView.getId() == R.id.tv_setup) {
                    startActivity(new Intent(MainActivity1.this, SettingActivity.class));
                } else {
                    if (AccountUtils.isLogin(MainActivity1.this)) {
                        switch (clickedView.getId()) {
                            case R.id.ll_person:
                                startActivity(new Intent(MainActivity1.this, AccountEditActivity.class));
                                break;
                            case R.id.tv_collection:
                                startActivity(new Intent(MainActivity1.this, MyCollectionActivity.class));
                                break;
                            case R.id.tv_charge:
                                startActivity(new Intent(MainActivity1.this, ChargeRecordActivity.class));
                                break;
                            case R.id.tv_recharge:
                                startActivity(new Intent(MainActivity1.this, RechargeActivity.class));
                                break;
                            case R.id.tv_transaction:
                                startActivity(new Intent(MainActivity1.this, TradeRecordActivity.class));
                                break;
                            case R.id.tv_invoice:
                                startActivity(new Intent(MainActivity1.this, InvoiceManagerActivity.class));
                                break;
                            case R.id.ll_payMode:
                                startActivity(new Intent(MainActivity1.this, PayModeSettingActivity.class));
                                break;
                            case R.id.tv_vehicle:
                                startActivity(new Intent(MainActivity1.this, VehicleManagerActivity.class));
                                break;
                            default:
                                break;
                        }
                    } else {
                        startActivity(new Intent(MainActivity1.this, LoginActivity.class));
                    }
                }
            }
        });
    }

    //监听可滑动视图的状态
    private void initSlideView() {
        slideView.setListener(new MainSlideView.MainSlideViewListener() {
            @Override
            public void onMainSlideView(MainSlideView view, int slideType) {
                // Slide state 1 hides the scan and locate buttons; any other state shows them
                // again.
                if (slideType == 1) {
                    //隐藏左上角按钮
                    ivScan.setVisibility(View.GONE);
                    ivLocation.setVisibility(View.GONE);
                } else {
                    //展示左上角按钮
                    ivScan.setVisibility(View.VISIBLE);
                    ivLocation.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 查询用户支付方式
     */
    private void getPayMode() {
        // Only pay types 1 and 2 change the drawer label; other values keep the current text, and
        // a failed request is ignored.
        NetworkUtils.postCommonHead(NetworkAPI.QUERY_PAYTYPE_BY_USERID(), null, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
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
            public void onFailure(NetworkUtils.NetworkErrorCode code) {

            }
        });
    }

    // 消费者预警通知
    private void getConsultData() {
        // Sent with NetworkUtils.post rather than postCommonHead, unlike the account requests
        // here.
        NetworkParams params = NetworkParams.createParams();
        params.add("", "");
        NetworkUtils.post(NetworkAPI.CONSULT_ALERT(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                NetworkResultUtil result = new NetworkResultUtil(jsonObject);
                if (result.resultType == 1) {
                    //拿到数据
                    final List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
                    if (list != null && list.size() > 0) {
                        // The sum of notice ids serves as a fingerprint of the current set; ids 3,
                        // 5 and 9 give "17". The popup shows only when that differs from the
                        // stored "consult_key".
                        int idSum = 0;
                        for (PublicResult re : list) {
                            idSum = idSum + re.id;
                        }
                        String consult_key = (String) SharedPreferencesUtils.get(MainActivity1.this, "consult_key");
                        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        // Without both location permissions nothing is shown and the key is not
                        // saved, so the same notices can appear on a later launch once the
                        // permissions are granted.
                        if (EasyPermissions.hasPermissions(MainActivity1.this, perms)) {
                            //判断上次显示的key是否一样
                            if (!String.valueOf(idSum).equals(consult_key)) {
                                //显示弹窗
                                SharedPreferencesUtils.save(MainActivity1.this, "consult_key", idSum + "");
                                ConsultPopupView view = (ConsultPopupView) View.inflate(MainActivity1.this, R.layout.ppw_consult, null);
                                view.setItems(list);
                                // onComplete is the only way the popup closes; onBrowse opens the
                                // tapped notice in WebActivity and leaves the popup open.
                                view.setListener(new ConsultPopupView.ConsultAlertViewListener() {
                                    @Override
                                    public void onComplete() {
                                        DialogUIUtils.dismiss(consultPopupBean);
                                    }

                                    @Override
                                    public void onBrowse(int index) {
                                        Intent intent = new Intent(MainActivity1.this, WebActivity.class);
                                        intent.putExtra("from", list.get(index));
                                        startActivity(intent);
                                    }
                                });
                                if (MainActivity1.this.getTheme() != null) {
                                    consultPopupBean = DialogUIUtils.showCustomAlert(MainActivity1.this, view);
                                    // Not cancelable and blind to outside touches, so back or a
                                    // tap outside does not close it.
                                    consultPopupBean.cancelable = false;
                                    consultPopupBean.outsideTouchable = false;
                                    consultPopupBean.show();
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {

            }
        });
    }

    /**
     * 查询用户余额
     */
    private void getAccountBalance() {
        // Checked again because the method is also reachable through onStart, where the guard
        // already exists, keeping the request bound to a logged-in user.
        if (AccountUtils.isLogin(this)) {
            NetworkUtils.postCommonHead(NetworkAPI.ACCOUNT_MONEY(), null, new NetworkResponse() {
                @Override
                public void onSuccess(final JSONObject json) {
                    NetworkResultUtil result = new NetworkResultUtil(json);
                    if (result.resultType == 1) {
                        Account account = AccountUtils.get(MainActivity1.this);
                        // The balance string from the server replaces the stored one; the drawer
                        // then reloads from the saved account.
                        account.balance = result.result;
                        AccountUtils.save(MainActivity1.this, account);
                        leftView.setAttribute(AccountUtils.get(MainActivity1.this));
                    }
                }

                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode code) {
                    ToastUtils.show(MainActivity1.this, "网络异常");
                }
            });
        }
    }

    //初始化 科大讯飞, 然后拉起 定位
    private void getCurrentLocation() {
        // Despite its name, this sets up the speech SDK first and only then handles location
        // permission; both steps require privacy consent.
        Log.e(TAG, "initIflytek: " + isCopyrightKey);
        if (isCopyrightKey) {
            try {
                // Initialized with the application context; a failure is logged and the location
                // step still runs.
                SpeechUtility.createUtility(MainApplication.applicationContext, "appid=YOUR_IFLYTEK_APPID");
                // 以下语句用于设置日志开关，设置成false时关闭语音云SDK日志打印
                Setting.setShowLog(true);
            } catch (Exception e) {
                Log.e(TAG, "initIflytek: " + e.getLocalizedMessage());
            }
        } else {
            Log.e(TAG, "隐私协议拒绝了，init Iflytek初始化不了。");
        }
        if (isCopyrightKey) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // With both location permissions, locating starts at once; otherwise a banner explains
            // the request. On denial no fix is made, so station lists load only once the map
            // finishes moving.
            if (PermissionUtils.hasPermissions(this, perms)) {
                locationUtil.start();
            } else {
                topLayout.setVisibility(View.VISIBLE);
                topText.setText("请允许充电在手使用\"位置\"权限\n为了提供更贴近您所在地区的充电站信息服务，我们需要获得您设备的所在地区信息,您还可以通过设置-隐私设置查看更多的权限说明和进行相应设置。不授权该权限不影响您使用app");
                PermissionUtils.permission(this, perms, new OnPermissionListener() {
                    @Override
                    public void onDenied(List<String> noPermissions, boolean doNotAskAgain) {
                        ToastUtils.show(MainActivity1.this, "请开启地图定位权限");
                        closeActivity();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //权限已授权
                            closeActivity();
                            locationUtil.start();
                        }
                    }
                });

            }
        }
    }

    //获取用户当前的充电列表
    public void getChargeListData() {
        // A blocking "please wait" dialog covers the request and is dismissed on both success and
        // failure.
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_LIST(), null, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUIUtils.dismssTie();
                handleChargeListResultData(jsonObject);
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MainActivity1.this, "网络异常");
            }
        });
    }

    /**
     * Vehicle chosen in the vehicle popup; read when the scanner returns to build the charge
     * request.
     */
    private PublicResult selectedCarItem;

    public void handleChargeListResultData(JSONObject jsonObject) {
        NetworkResultUtil result = new NetworkResultUtil(jsonObject);
        if (result.resultType == 1) {
            List<PublicResult> list = JSON.parseArray(result.result, PublicResult.class);
            // A non-empty list of current charges opens ChargeActivity directly, skipping the
            // scan.
            if (list != null && list.size() > 0) {
                DialogUIUtils.dismssTie();
                startActivity(new Intent(this, ChargeActivity.class));
            } else {
                //启动 相机，扫码
                if (EasyPermissions.hasPermissions(this, camera_permission)) {
                    getVehicleData();
                } else {
                    EasyPermissions.requestPermissions(this, "请开启相机权限", REQUEST_PERMISSION_CAMERA_CODE, camera_permission);
                }
            }
        } else {
            //启动 相机，扫码
            if (EasyPermissions.hasPermissions(this, camera_permission)) {
                getVehicleData();
            } else {
                EasyPermissions.requestPermissions(this, "请开启相机权限", REQUEST_PERMISSION_CAMERA_CODE, camera_permission);
            }
        }
    }

    /**
     * 查询车辆列表
     */
    private void getVehicleData() {
        // Asks for the first 100 vehicles, from index 0.
        NetworkParams params = NetworkParams.createParams();
        params.add("start", "0");
        params.add("length", "100");
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.VEHICLE_LIST(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                DialogUIUtils.dismssTie();
                handleVehicleResultData(json);
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(MainActivity1.this, "网络异常");
            }
        });
    }

    private void handleVehicleResultData(JSONObject json) {
        NetworkResultUtil result = new NetworkResultUtil(json);
        if (result.resultType == 1) {
            List<PublicResult> items = JSONArray.parseArray(result.result, PublicResult.class);
            // With vehicles, a popup lets the user pick one; choosing closes it, stores the pick
            // and moves on to the balance check.
            if (items != null && items.size() != 0) {
                ChargeConfigPopupView view = (ChargeConfigPopupView) View.inflate(this, R.layout.ppw_charge_config, null);
                view.setListener(new ChargeConfigPopupView.ChargeConfigPopupViewListener() {
                    @Override
                    public void onChargeConfigPopupView(ChargeConfigPopupView view, PublicResult item) {
                        DialogUIUtils.dismiss(vehiclePopupBean);
                        selectedCarItem = item;
                        //进行 扫码 ，
                        getCheckUserBalanceData();
                    }
                });
                view.setItems(items);
                vehiclePopupBean = DialogUIUtils.showCustomAlert(this, view);
                vehiclePopupBean.show();
            } else {
                //进行 扫码 ，
                getCheckUserBalanceData();
            }
        } else {
            //进行 扫码 ，
            getCheckUserBalanceData();
        }
    }

    //账户余额检测
    private void getCheckUserBalanceData() {
        // Loading dialog is dismissed on both outcomes before anything else is shown.
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.BALANCE_CHECKING(), null, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                handleCheckUserBalanceResultData(object);
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                ToastUtils.show(MainActivity1.this, "网络异常");
                DialogUIUtils.dismssTie();
            }
        });
    }

    private void handleCheckUserBalanceResultData(JSONObject object) {
        NetworkResultUtil result = new NetworkResultUtil(object);
        if (result.resultType == 1) {
            JSONObject resultObj = JSONObject.parseObject(result.result);
            // A missing "flag" counts as insufficient and a missing "balance" as 0.0. Example:
            // {"flag":false,"balance":3.5} shows the low-balance alert with 3.5 in its message.
            Boolean balanceFlag = false;
            Double balance = 0.0;
            if (resultObj.containsKey("flag")) {
                balanceFlag = resultObj.getBoolean("flag");
            }
            if (resultObj.containsKey("balance")) {
                balance = resultObj.getDouble("balance");
            }
            if (!balanceFlag) {
                BuildBean alert = DialogUIUtils.showAlert(this, "账户余额不足提示", "您的账户余额只有" + balance + "元,是否立刻充值?", "", "", "取消", "充值", false, true, false, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        Intent intent = new Intent(MainActivity1.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                    }

                    @Override
                    public void onNegative() {
                        startActivity(new Intent(MainActivity1.this, RechargeActivity.class));
                    }
                });
                alert.show();

            } else {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } else {
            // A non-success result shows the server's error text and stops the flow.
            ToastUtils.show(this, result.error);
        }
    }

    /**
     * Kept so the selection callback can dismiss the vehicle popup.
     */
    private BuildBean vehiclePopupBean;


    //设置地图中心点
    private void setUserMapCenter(LatLng center) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(center);
        MyLocationData data = new MyLocationData.Builder().
                latitude(center.latitude).
                longitude(center.longitude).
                build();
        // Clears every overlay, pins included, before setting the location icon data and animating
        // to the new center.
        baiduMap.clear();
        baiduMap.setMyLocationData(data);
        baiduMap.animateMapStatus(msu);
    }

    /**
     * 获取 附近充电站
     */
    private void getNearbyChargeStation(LatLng center) {
        // Returns early when there is no point yet, such as a login refresh before any fix.
        if (center == null) {return;}
        //开始 获取当前用户的充电站数据,距离优先
        NetworkParams params = NetworkParams.createParams();
        params.add("userId", AccountUtils.get(this).userToken);
        params.add("begin", "0");
        // Fixed query window: begin 0, end 20, sort type 1 for distance, scope "5". posY is the
        // latitude and posX the longitude, matching how stations are read back.
        params.add("end", String.valueOf(20));
        params.add("sortType", "1");  //1-->以距离排序；2--》以价格排序
        params.add("scope", "5");
        params.add("posY", String.valueOf(center.latitude));
        params.add("posX", String.valueOf(center.longitude));
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    //清空地图
                    markers.clear();
                    baiduMap.clear();
                    //处理数据
                    List<ChargeStationResult> items = JSON.parseArray(result.result, ChargeStationResult.class);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    for (int i = 0; location != null && i < items.size(); i++) {
                        ChargeStationResult model = items.get(i);
                        //进行距离的单位转换
                        LatLng pt1 = new LatLng(location.latitude, location.longitude);
                        // Station coordinates come back the same way: posY as latitude, posX as
                        // longitude.
                        LatLng pt2 = new LatLng(model.posY, model.posX);
                        // The two divisions come to dividing by 1000 in total. For example, 2350
                        // becomes 23.5 and then 2.35. The distance is measured from the device fix
                        // in location, not from the map center the query used; before a fix it
                        // stays 0.
                        double distance = BDLocationUtils.getDistance(pt1, pt2) / 100.0;
                        // Written back into the station object, which both the pins and the
                        // distance tab receive.
                        model.distance1 = distance / 10.0;
                    }
                    //把当前的充电站信息添加到地图
                    addPinOfMap(items);
                    //处理可滑动视图下面列表中的数据
                    ChargeStationListFragment childFragment = (ChargeStationListFragment) fragments.get(0);
                    childFragment.setResults(items);
                    childFragment.setLocation(location);
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                ToastUtils.show(MainActivity1.this, "网络异常");
            }
        });
    }

    /**
     * 获取 低价充电站
     */
    private void getLowPriceChargeStation(LatLng center) {
        // Same request as the distance query except sort type 2; the result only fills the price
        // tab and never touches the map or markers.
        if (center == null) {return;}
        //开始 获取当前用户的充电站数据
        NetworkParams params = NetworkParams.createParams();
        params.add("userId", AccountUtils.get(this).userToken);
        params.add("begin", "0");
        params.add("end", String.valueOf(20));
        params.add("sortType", "2");  //1-->以距离排序；2--》以价格排序
        params.add("scope", "5");  //查询范围
        params.add("posY", String.valueOf(center.latitude));
        params.add("posX", String.valueOf(center.longitude));
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_STATION_LIST(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject json) {
                NetworkResultUtil result = new NetworkResultUtil(json);
                if (result.resultType == 1) {
                    //处理数据
                    List<ChargeStationResult> items = JSON.parseArray(result.result, ChargeStationResult.class);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    for (int i = 0; location != null && i < items.size(); i++) {
                        ChargeStationResult model = items.get(i);
                        //进行距离的单位转换
                        LatLng pt1 = new LatLng(location.latitude, location.longitude);
                        LatLng pt2 = new LatLng(model.posY, model.posX);
                        // Same conversion as the distance tab: a getDistance of 1800 becomes 18.0
                        // and then 1.8.
                        double distance = BDLocationUtils.getDistance(pt1, pt2) / 100.0;
                        model.distance1 = distance / 10.0;
                    }
                    //处理可滑动视图下面列表中的数据
                    ChargeStationListFragment childFragment = (ChargeStationListFragment) fragments.get(1);
                    childFragment.setResults(items);
                    childFragment.setLocation(location);
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode code) {
                ToastUtils.show(MainActivity1.this, "网络异常");
            }
        });
    }

    //地图上添加大头针
    private void addPinOfMap(List<ChargeStationResult> items) {
        // Shows the number of stations returned; an empty list shows "0".
        tvStationNum.setText("" + items.size()); //显示充电站数量
        for (int i = 0; i < items.size(); i++) {
            ChargeStationResult model = items.get(i);
            LatLng latLng = new LatLng(model.posY, model.posX);
            ChargeStationPinView view = (ChargeStationPinView) View.inflate(this, R.layout.btn_charge_station_pin, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Title is free points over total points. With numeric counts the first addition runs
            // before the string is reached, so 2 DC free, 3 AC free, 4 DC total and 6 AC total
            // give "5/10".
            view.setTitle(model.dcTotalFreeNum + model.acTotalFreeNum + "/" + (model.dcTotalNum + model.acTotalNum));
            // 定义一个标点描述点
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            OverlayOptions options = new MarkerOptions().position(latLng).icon(descriptor);
            Marker marker = (Marker) (baiduMap.addOverlay(options));
            // Binds the new marker to its station for the marker click listener.
            markers.put(marker, model);
        }
    }


    @OnClick({R.id.iv_location, R.id.iv_scan, R.id.iv_chargeRun, R.id.iv_quickNav, R.id.iv_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //地图定位图标
            case R.id.iv_location:
                // Reads the consent preference anew instead of the launch-time flag; a refusal
                // only shows a warning and locating still starts.
                boolean isOK = PreferencesSaveUtils.getBoolean(this, "copyright_key", false);
                if (!isOK) {
                    ToastUtils.show(this, "您拒绝了隐私协议，百度地图功能不可用，再次想使用相关功能时请前往设置处打开权限。");
                }
                locationUtil.start();
                break;
            //快速导航、
            case R.id.iv_quickNav:
                final List<String> mapNames = NavigationUtils.getMapNames(this);
                // The list of installed map apps must be non-empty for the navigation dialog to
                // have anything to offer.
                if (mapNames.isEmpty()) {
                    ToastUtils.show(this, "手机没有地图软件.");
                    return;
                }
                // Quick navigation needs a device fix; the server receives it and returns one
                // station to navigate to.
                if (location != null) {
                    NetworkParams params = NetworkParams.createParams();
                    params.add("posY", String.valueOf(location.latitude));
                    params.add("posX", String.valueOf(location.longitude));
                    DialogUIUtils.showTie(this, "请稍后");
                    NetworkUtils.post(NetworkAPI.QUICK_NAVIGATION(), params, new NetworkResponse() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            DialogUIUtils.dismssTie();
                            NetworkResultUtil result = new NetworkResultUtil(json);
                            if (result.resultType == 1) {
                                ChargeStationResult model = JSON.parseObject(result.result, ChargeStationResult.class);
                                //启动导航
                                final NavigationInfo params = new NavigationInfo();
                                params.name = model.name;
                                params.address = model.location;
                                // posX goes to longitude and posY to latitude, as in the pin code.
                                params.longitude = model.posX;
                                params.latitude = model.posY;
                                NavigationDialog dialog = new NavigationDialog(MainActivity1.this);
                                dialog.setMapNames(mapNames);
                                dialog.setParams(params);
                                dialog.show();
                            } else {
                                ToastUtils.show(MainActivity1.this, result.error);
                            }
                        }

                        @Override
                        public void onFailure(NetworkUtils.NetworkErrorCode code) {
                            DialogUIUtils.dismssTie();
                            ToastUtils.show(MainActivity1.this, "网络异常");
                        }
                    });
                } else {
                    ToastUtils.show(this, "获取当前位置失败");
                }
                break;
            //充电站开启
            case R.id.iv_chargeRun:
                // Opening the charge screen requires a login; otherwise the login screen opens.
                if (AccountUtils.isLogin(this)) {
                    startActivity(new Intent(this, ChargeActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //地图扫描二维码
            case R.id.iv_scan:
                if (AccountUtils.isLogin(this)) {
                    // Starts the scan chain, which first checks for charges already running.
                    getChargeListData(); //进行开启充电操作
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    //初始化 科大讯飞
    private void initIflytek() {
    }

    //显示新手指南
    private void initNoviceGuide() {
    }

    //显示指引
    private void showGuideView(int type) {
    }

}
