/*
 * Runs a charging-session screen. It starts a charge from a scanned QR code or a passed-in record,
 * polls the server for the active session, and shows live figures until the charge stops. Control
 * moves from startCharge to getChargeList, which polls every 3 seconds until the server lists a
 * session. It then hands off to getChargeDetail every 5 seconds, and each detail response feeds
 * updateChargeDetailView. Both polling stages share the timer and timerTask fields, so each stage
 * calls stopTimerTask before it schedules its own task. Starting a new charge from the button goes
 * through camera permission, vehicle choice, a balance check and the scanner, whose result returns
 * in onActivityResult.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.view.ChargeConfigPopupView;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.welvito.easycharging.utils.zxing.android.CaptureActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens to the vehicle popup for the chosen vehicle and to EasyPermissions for the camera
 * result; both callbacks continue the start-charge flow.
 */
public class ChargeActivity extends BaseActivity implements ChargeConfigPopupView.ChargeConfigPopupViewListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_roundContainer)
    ImageView ivRoundContainer;
    @BindView(R.id.iv_roundBackground)
    ImageView ivRoundBackground;
    @BindView(R.id.iv_roundCurrent)
    ImageView ivRoundCurrent;
    @BindView(R.id.tv_currentElectricity)
    TextView tvCurrentElectricity;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_surplusTime)
    TextView tvSurplusTime;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_stop)
    TextView tvStop;

    /**
     * Single timer shared by list polling and detail polling. A cancelled java.util.Timer cannot
     * take new tasks, so stopTimerTask nulls it and the next stage creates a new one.
     */
    private Timer timer;
    /**
     * Task currently scheduled on timer. A TimerTask can be scheduled only once, which is why it
     * is also nulled after cancel rather than reused.
     */
    private TimerTask timerTask;
    /**
     * Endless one-second linear rotation about the view centre, run on ivRoundCurrent while a
     * session is running.
     */
    private Animation anim;
    /**
     * Record passed in under the "from" extra. When present, setup starts charging with its qrCode
     * and vehicleId instead of loading the current list.
     */
    private PublicResult fromResult;
    /**
     * First entry of the server's charge list. getChargeDetail reads its chargeType and
     * identifiers on every poll, and onViewClicked passes it to stopCharge.
     */
    private PublicResult currentCharge;
    /**
     * Latest detail response. stopCharge reads its logTransID for wired charges. The stop label
     * only appears after updateChargeDetailView has run, and that happens after this field is set.
     */
    private PublicResult detail;
    /**
     * Vehicle picked in the popup. It stays null if the vehicle list was empty or failed, and the
     * started charge then carries no vehicle id.
     */
    private PublicResult selectedCarItem;

    private BuildBean vehiclePopupBean;

    /**
     * Request code for the QR scanner; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_CAPTURE = 1001; //开始扫码

    /**
     * Request code and permission set for the camera check done before the scanner opens;
     * onPermissionsGranted and onPermissionsDenied match on this code.
     */
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1003;
    private final String[] camera_permission = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Binding must happen before setup, which reads the bound views.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the timer thread does not keep firing requests for a destroyed screen.
        stopTimerTask();
        DialogUIUtils.dismssTie();
    }

    /**
     * Cancels and clears both timer objects. Calling it again when both are already null does
     * nothing.
     */
    private void stopTimerTask(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * EasyPermissions needs the raw result so it can call onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("充电");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.this.finish();
            }
        });

        fromResult = (PublicResult) getIntent().getSerializableExtra("from");

        ivRoundContainer.setBackground(DrawableUitls.getShapeDrawable(480, 2, -4934476));
        ivRoundBackground.setBackground(DrawableUitls.getShapeDrawable(440, 0, -592138));
        llContent.setBackground(DrawableUitls.getShapeDrawable(0, 1, -3355444));

        anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());

        // The button starts hidden. It appears when the first list request fails or finds no
        // session, when starting fails, or once detail figures arrive.
        tvStop.setVisibility(View.GONE);
        tvStop.setText("启动充电");
        tvStop.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(80, 0, -7878114),
                DrawableUitls.getShapeDrawable(80, 0, 2139605534)
        ));

        // With no passed-in record, fromType 0 marks this as the initial load, so an empty or
        // failed list reveals the start button.
        if (fromResult == null) {
            getChargeList(0);
        }else{
            startCharge(fromResult);
        }
    }

    /**
     * Asks the server to begin charging for the QR code and vehicle. On success the loading dialog
     * is left up, and getChargeList closes it later.
     */
    private void startCharge(PublicResult selected){
        NetworkParams params = NetworkParams.createParams();
        params.add("qrCode", selected.qrCode);
        params.add("carOid", selected.vehicleId);
        DialogUIUtils.showTie(this, "正在启动充电");
        NetworkUtils.postCommonHead(NetworkAPI.START_CHARGE(), params, new NetworkResponse(){

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                tvStop.setVisibility(View.VISIBLE);
                ToastUtils.show(ChargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A reply after onDestroy starts no polling: stopTimerTask has already run.
                if (isDestroyed()) {
                    return;
                }
                NetworkResultUtil result = new NetworkResultUtil(response);
                // On acceptance the button stays hidden and list polling begins at once, repeating
                // until a session appears.
                if(result.resultType == 1){
                    tvStop.setVisibility(View.GONE);
                    if(timer == null){
                        timer = new Timer();
                    }

                    if(timerTask == null){
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                getChargeList(1);
                            }
                        };
                    }

                    if(timer != null && timerTask != null){
                        // The first run fires immediately, then at 3 s, 6 s, 9 s and so on, on the
                        // timer's background thread.
                        timer.schedule(timerTask, 0, 3000);
                    }
                }else{
                    DialogUIUtils.dismssTie();
                    tvStop.setVisibility(View.VISIBLE);
                    ToastUtils.show(ChargeActivity.this, result.error);
                }
            }
        });
    }

    /**
     * Loads the active charge sessions. fromType 0 is the first call from setup, and fromType 1 is
     * a poll from the timer. Only fromType 0 reveals the start button when nothing is found.
     * During polling after startCharge, the button therefore stays hidden and the dialog stays up
     * until the server lists the session.
     */
    public void getChargeList(final int fromType) {
        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_LIST(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                // A failed poll ends list polling and gives the user the button back.
                stopTimerTask();
                // Closes the "正在启动充电" dialog that startCharge leaves up for the polling.
                DialogUIUtils.dismssTie();
                tvStop.setVisibility(View.VISIBLE);
                ToastUtils.show(ChargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A reply after onDestroy starts no polling: stopTimerTask has already run.
                if (isDestroyed()) {
                    return;
                }
                NetworkResultUtil result = new NetworkResultUtil(response);
                if (result.resultType == 1) {
                    List<PublicResult> chargeList = JSONArray.parseArray(result.result, PublicResult.class);
                    if (chargeList != null && chargeList.size() > 0) {
                        // Ends the 3-second list polling before detail polling takes over the same
                        // fields. After this call both fields are null, so the checks below create
                        // fresh objects.
                        stopTimerTask();
                        // The "正在启动充电" loading dialog stays up from startCharge until the first
                        // non-empty charge list arrives or a poll fails.
                        DialogUIUtils.dismssTie();
                        // Only the first listed session is tracked; any others are ignored.
                        currentCharge = chargeList.get(0);
                        if(timer == null){
                            timer = new Timer();
                        }

                        if(timerTask == null){
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    getChargeDetail();
                                }
                            };
                        }

                        if(timer != null && timerTask != null){
                            // Detail polling starts at once and repeats every 5000 ms until
                            // resetChargeDetailView stops it.
                            timer.schedule(timerTask, 0, 5000);
                        }

                    } else {
                        if (fromType == 0) {
                            tvStop.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (fromType == 0) {
                        tvStop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds the detail request from currentCharge. chargeType 0x0 sends the vehicle id and plate,
     * 0x1 sends the pile, gun index and transaction id, and any other type sends chargeType alone.
     */
    private void getChargeDetail() {
        NetworkParams params = NetworkParams.createParams();
        params.add("chargeType", currentCharge.chargeType);
        switch (currentCharge.chargeType) {
            case "0x0": // 无线充电
                params.add("carOid", currentCharge.carOID);
                params.add("licencePlate", currentCharge.licencePlate);
                break;
            case "0x1": // 有线充电
                params.add("pileOID", currentCharge.pileOID);
                params.add("gunIndex", currentCharge.gunIndex);
                params.add("logTransID", currentCharge.logTransID);
                break;
        }

        NetworkUtils.postCommonHead(NetworkAPI.CHARGE_DETAIL(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                // A failed detail poll only shows a toast and polling continues, so a lasting
                // outage shows the toast every 5 seconds.
                ToastUtils.show(ChargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                NetworkResultUtil result = new NetworkResultUtil(response);
                if (result.resultType == 1) {
                    // Kept in the field so stopCharge can read the transaction id later.
                    detail = JSON.parseObject(result.result, PublicResult.class);
                    updateChargeDetailView(detail);
                } else {
                    ToastUtils.show(ChargeActivity.this, result.error);
                }
            }
        });
    }

    /**
     * Sends the stop command to the endpoint that matches the session's chargeType. The wired
     * variant adds stopType 1 and the transaction id from the latest detail.
     */
    private void stopCharge(final PublicResult charge) {
        String stopUrl = null;

        NetworkParams params = NetworkParams.createParams();
        params.add("chargeType", charge.chargeType);
        switch (charge.chargeType) {
            case "0x0": // 无线停止充电接口
                stopUrl = NetworkAPI.STOP_WIRELESS_CHARGE();
                break;
            case "0x1": // 有线停止充电接口
                stopUrl = NetworkAPI.STOP_WIRED_CHARGE();
                params.add("stopType", "1");
                params.add("transactionID", detail.logTransID);
                break;
        }

        DialogUIUtils.showTie(this, "正在停止充电");

        NetworkUtils.postCommonHead(stopUrl, params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ChargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil result = new NetworkResultUtil(response);
                // Success is judged by a non-null result body, not by resultType. On success the
                // view is reset, which also stops detail polling.
                if (result.result == null) {
                    ToastUtils.show(ChargeActivity.this, result.error);
                } else {
                    ToastUtils.show(ChargeActivity.this, "停止充电命令发送成功");
                    resetChargeDetailView();
                }
            }
        });
    }

    /**
     * Renders one detail poll. The button becomes visible on every call. The rotating ring starts
     * only when no animation is attached, so repeated polls do not restart it.
     */
    private void updateChargeDetailView(PublicResult detail) {
        tvStop.setVisibility(View.VISIBLE);

        if (ivRoundCurrent.getAnimation() == null) {
            ivRoundCurrent.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_charge_start_progress));
            ivRoundCurrent.startAnimation(anim);
        }

        // Only workState 150002 shows live figures and the stop button. Any other state resets the
        // view, which stops polling and ends the session display.
        if (detail.workState == 150002) { // 已启动
            tvStop.setText("停止充电");
            tvStop.setBackground(DrawableUitls.getPressedDrawable(
                    DrawableUitls.getShapeDrawable(80, 0, -65536),
                    DrawableUitls.getShapeDrawable(80, 0, 2147418112)
            ));

            tvCurrentElectricity.setText(String.valueOf(detail.soc));
            tvElectricity.setText("已充电量: " + String.valueOf(detail.chargingPower) + "度");
            tvTime.setText("已充时长: " + detail.chargingTime);
            // The pattern keeps grouping and at most two decimals, using the default locale's
            // symbols: 1234.5 gives "1,234.5" and 12 gives "12".
            DecimalFormat df = (DecimalFormat) DecimalFormat.getCurrencyInstance();
            df.applyPattern("###,###.##");
            String amount = df.format(detail.chargingFee);
            tvFee.setText("消费金额: " + amount + "元");
            DecimalFormat voltageFormat = new DecimalFormat("0.##");
            String currentVoltage = voltageFormat.format(detail.vol);
            tvVoltage.setText("电压: " + currentVoltage + "伏");
            DecimalFormat currentFormat = new DecimalFormat("0.##");
            String currentCurrent = currentFormat.format(detail.cur);
            tvCurrent.setText("电流: " + currentCurrent + "安");
            DecimalFormat powerFormat = new DecimalFormat("0.##");
            // Power in kilowatts is volts times amps over 1000, and abs keeps it positive when
            // current is reported negative. Example: 380 V and 20 A give 7600 / 1000 = 7.6, shown
            // as "7.6".
            float powerKw = Math.abs(detail.vol * detail.cur / 1000F);
            String currentPower = powerFormat.format(powerKw);
            tvPower.setText("功率: " + currentPower + "千瓦");
            // A null or empty remaining time is shown as "--" instead.
            tvSurplusTime.setText(detail.chargingFullTime);
            if (detail.chargingFullTime == null || detail.chargingFullTime.equals("")) {
                tvSurplusTime.setText("--");
            }
        } else {
            resetChargeDetailView();
        }
    }

    /**
     * Puts the screen back to its idle state. It stops whichever polling is running, stops the
     * ring and swaps in the finished image, and restores the start label that onViewClicked
     * matches on.
     */
    private void resetChargeDetailView() {
        stopTimerTask();
        ivRoundCurrent.clearAnimation();
        ivRoundCurrent.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_charge_finish_progress));
        tvStop.setText("启动充电");
        tvStop.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(80, 0, -7878114),
                DrawableUitls.getShapeDrawable(80, 0, 2139605534)
        ));
        tvCurrentElectricity.setText("0");
        tvElectricity.setText("已充电量: --");
        tvTime.setText("已充时长: --");
        tvFee.setText("消费金额: --");
        tvVoltage.setText("电压: --");
        tvCurrent.setText("电流: --");
        tvPower.setText("功率: --");
        tvSurplusTime.setText("--");
    }

    // 获取车辆数据
    private void getVehicleData() {
        NetworkParams params = NetworkParams.createParams();
        params.add("start", "0");
        params.add("length", "100");
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.VEHICLE_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ChargeActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                handleVehicleResultData(response);
            }
        });
    }

    /**
     * A non-empty list opens the vehicle popup, whose choice arrives in onChargeConfigPopupView.
     * An empty list or failed request skips the choice and goes straight to the balance check with
     * selectedCarItem unchanged.
     */
    private void handleVehicleResultData(JSONObject response) {
        NetworkResultUtil result = new NetworkResultUtil(response); // 请求成功
        if (result.resultType == 1) {
            List<PublicResult> list = JSONArray.parseArray(result.result, PublicResult.class);
            if (list != null && list.size() != 0) {
                ChargeConfigPopupView configPopupView = (ChargeConfigPopupView) View.inflate(this, R.layout.ppw_charge_config, null);
                configPopupView.setListener(this);
                configPopupView.setItems(list);
                vehiclePopupBean = DialogUIUtils.showCustomAlert(this, configPopupView);
                vehiclePopupBean.show();
            }
            else{
                getCheckUserBalanceData();
            }
        }else{
            getCheckUserBalanceData();
        }
    }

    /**
     * Checks the account balance behind a loading dialog; the response decides whether the scanner
     * opens at once.
     */
    private void getCheckUserBalanceData() {
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.BALANCE_CHECKING(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                ToastUtils.show(ChargeActivity.this, "网络异常");
                DialogUIUtils.dismssTie();
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUIUtils.dismssTie();
                handleCheckUserBalanceResultData(response);
            }
        });
    }

    public void handleCheckUserBalanceResultData(JSONObject response) {
        NetworkResultUtil result = new NetworkResultUtil(response); // 请求成功
        if (result.resultType == 1) {
            JSONObject jsonObject = JSONObject.parseObject(result.result);
            // A missing flag counts as not enough and a missing balance shows as 0.0, so a
            // response without these keys leads to the low-balance alert.
            Boolean isEnough = false;
            Double balance = 0.0;
            if (jsonObject.containsKey("flag")) {
                isEnough = jsonObject.getBoolean("flag");
            }

            if (jsonObject.containsKey("balance")) {
                balance = jsonObject.getDouble("balance");
            }

            if (isEnough) { // 余额够
                Intent intent = new Intent(ChargeActivity.this, CaptureActivity.class);
                ChargeActivity.this.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            } else { // 余额不足
                // The positive callback still opens the scanner and the negative one opens
                // RechargeActivity, so a low balance does not block charging.
                DialogUIUtils.showAlert(
                        this,
                        "账户余额不足提示",
                        "您的账户余额只有" + balance + "元,是否立刻充值?",
                        "", "", "取消", "充值",
                        false, true, false,
                        new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(ChargeActivity.this, CaptureActivity.class);
                                ChargeActivity.this.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                            }

                            @Override
                            public void onNegative() {
                                ChargeActivity.this.startActivity(new Intent(ChargeActivity.this, RechargeActivity.class));
                            }
                        }
                ).show();
            }
        } else {
            ToastUtils.show(ChargeActivity.this, result.error);
        }
    }

    /**
     * The button's text selects the action. "停止充电" stops currentCharge, and "启动充电" starts the
     * permission, vehicle, balance and scan chain. These are the only two texts this class sets on
     * the button.
     */
    @OnClick(R.id.tv_stop)
    public void onViewClicked() {
        String btnTitle = tvStop.getText().toString();
        if (btnTitle.equals("停止充电")){
            stopCharge(currentCharge);
        }
        else if (btnTitle.equals("启动充电")){
            // Without camera permission a request goes out, and onPermissionsGranted resumes with
            // getVehicleData.
            if(EasyPermissions.hasPermissions(this, camera_permission)){
                getVehicleData();
            }
            else{
                EasyPermissions.requestPermissions(this,"请开启相机权限", REQUEST_PERMISSION_CAMERA_CODE, camera_permission);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The scanner returns its decoded text under the "result" extra; a null text
                    // starts nothing.
                    String result = data.getStringExtra("result");
                    PublicResult config = new PublicResult();
                    if (result != null) {
                        config.qrCode = result;
                        // startCharge sends vehicleId as carOid; oid is copied here but not read
                        // there.
                        if(selectedCarItem != null){
                            config.oid = selectedCarItem.oid;
                            config.vehicleId = selectedCarItem.vehicleId;
                        }
                        startCharge(config);
                    }
                }
                break;
        }
    }

    @Override
    public void onChargeConfigPopupView(ChargeConfigPopupView view, PublicResult item) {
        // Closes the popup before the balance check opens its own dialog.
        DialogUIUtils.dismiss(vehiclePopupBean);
        selectedCarItem = item;
        getCheckUserBalanceData();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(requestCode == REQUEST_PERMISSION_CAMERA_CODE){
            getVehicleData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial is silent. Only a permanent denial shows the hint, because the system
        // will no longer prompt for it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if(requestCode == REQUEST_PERMISSION_CAMERA_CODE){
                ToastUtils.show(this, "请开启相机权限,否则无法正常使用");
            }
        }
    }
}
