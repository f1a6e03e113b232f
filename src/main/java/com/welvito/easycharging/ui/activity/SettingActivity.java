/*
 * Settings screen with rows for the version check, password change, cache size and clearing, a
 * support phone call, about, the agreement and policy pages, gesture lock management, sign-out and
 * account cancellation. setup gives every row a pressed background, fills in the version and cache
 * text, and shows the account-only rows only when a user is logged in. Every row tap arrives in
 * onViewClicked, which opens another screen, runs a utility or shows a confirmation dialog.
 * Calling needs CALL_PHONE; EasyPermissions requests it and calls back onPermissionsGranted or
 * onPermissionsDenied. Sign-out and cancellation both go through logout, which on success clears
 * the account, closes the screen and broadcasts "user_quit".
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.FileCacheUtils;
import com.welvito.easycharging.utils.NotificationCenter;
import com.welvito.easycharging.utils.PackageUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.baidu.autoUpdate.AutoUpdateUtils;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code for ModifyPasswordActivity; onActivityResult closes this screen whenever that
     * request returns.
     */
    private static final int MODIFY_PASSWORD = 1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_safeManager)
    RelativeLayout rlSafeManager;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_modifyPassword)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_cacheClear)
    RelativeLayout rlCacheClear;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_loginOut)
    TextView tvLoginOut;
    @BindView(R.id.tv_versionName)
    TextView versionName;
    @BindView(R.id.rl_user_agreement)
    View rl_user_agreement;
    @BindView(R.id.rl_un_register)
    View vUnRegister;
    @BindView(R.id.rl_privacy_policy)
    View rl_privacy_policy;
    /**
     * Pressed-state color shared by all rows: 0x33 alpha is 51/255, about 20% opaque gray over the
     * white background.
     */
    private int tableRowPressedColor = 0x33A8A8A8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row is white at rest and turns the translucent gray while pressed.
        rlVersion.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rlModifyPassword.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rlCacheClear.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rlPhone.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rlAbout.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        tvLoginOut.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rlSafeManager.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rl_privacy_policy.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        rl_user_agreement.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        vUnRegister.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(tableRowPressedColor)));
        // Shows the app version with a leading V; for example, version name 1.2.0 is shown as
        // V1.2.0.
        versionName.setText("V" + PackageUtils.getVersionName(this));
        setCacheText();

        // Sign-out, password change, gesture lock and cancellation need a logged-in user, so they
        // are hidden otherwise. Their visibility is set only here, once, during onCreate.
        if (AccountUtils.isLogin(this)) {
            tvLoginOut.setVisibility(View.VISIBLE);
            rlModifyPassword.setVisibility(View.VISIBLE);
            rlSafeManager.setVisibility(View.VISIBLE);
            vUnRegister.setVisibility(View.VISIBLE);
        } else {
            tvLoginOut.setVisibility(View.GONE);
            rlModifyPassword.setVisibility(View.GONE);
            rlSafeManager.setVisibility(View.GONE);
            vUnRegister.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_version, R.id.rl_modifyPassword, R.id.rl_cacheClear, R.id.rl_phone, R.id.rl_about, R.id.tv_loginOut, R.id.rl_safeManager, R.id.rl_user_agreement, R.id.rl_privacy_policy, R.id.rl_un_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_version:
                AutoUpdateUtils.checkNewApp(this);
                break;
            case R.id.rl_modifyPassword:
                startActivityForResult(new Intent(this, ModifyPasswordActivity.class), MODIFY_PASSWORD);
                break;
            case R.id.rl_cacheClear:
                // Clears the cache and then measures its size again, so the label shows the new
                // size at once.
                FileCacheUtils.clearAllCache(this);
                setCacheText();
                break;
            case R.id.rl_phone:
                String[] perms = {android.Manifest.permission.CALL_PHONE};
                // If the permission is already held, a dialog asks before dialing. Otherwise a
                // request is made, and the call is placed from onPermissionsGranted.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // The same number is written again in onPermissionsGranted, so both places
                    // must change together.
                    final String callPhone = "012345678901";
                    new AlertDialog(SettingActivity.this).builder().setGone().setMsg("是否拨打电话" + callPhone).setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + callPhone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, "请允许拨号权限", 1002, perms);
                }
                break;
            case R.id.rl_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_loginOut:
                // Sign-out asks for confirmation first; the newlines around the message pad it
                // inside the dialog.
                new AlertDialog(SettingActivity.this).builder().setMsg("\n" +
                        "是否退出登录?\n").setNegativeButton("取消", null).setPositiveButton("确定", R.color.colorRed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                }).show();
                break;
            case R.id.rl_safeManager:
                Intent safeIntent = new Intent(this, SafeManagerActivity.class);
                startActivity(safeIntent);
                break;
            case R.id.rl_user_agreement:
                WebActivity.startWebActivity(this, "", NetworkAPI.USER_AGREEMENT);
                break;
            case R.id.rl_privacy_policy:
                WebActivity.startWebActivity(this, "", NetworkAPI.PRIVACY_POLICY);
                break;
            case R.id.rl_un_register:
                // Account cancellation confirms with its own message, then runs the same logout
                // request as sign-out.
                new AlertDialog(SettingActivity.this).builder().setMsg("\n" +
                        "15天后自动注销账号.\n").setNegativeButton("取消", null).setPositiveButton("确定", R.color.colorRed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                }).show();
                break;
        }
    }

    /**
     * Shows a wait dialog and posts to the logout endpoint with common headers and no body. The
     * dialog is dismissed on both failure and success before anything else happens.
     */
    private void logout() {
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(NetworkAPI.USER_LOGIN_OUT_URL(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(SettingActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil util = new NetworkResultUtil(object);
                // A resultType of 1 means the server accepted the request. Local account data is
                // then cleared, this screen closes, and listeners are told through the "user_quit"
                // notification. Any other result shows the server's error text.
                if (util.resultType == 1) {
                    AccountUtils.clean(SettingActivity.this, 1);
                    SettingActivity.this.finish();
                    NotificationCenter.post("user_quit", null);
                } else {
                    ToastUtils.show(SettingActivity.this, util.error);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setCacheText() {
        try {
            // Reading the cache size can throw. The error is only logged, and the label keeps its
            // previous text.
            String totalCacheSize = FileCacheUtils.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after the user grants CALL_PHONE in response to the request. It dials at once,
        // without the confirmation dialog shown when the permission was already held. requestCode
        // is not checked, since 1002 is the only request made here.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:012345678901");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose never to be asked again, only the system app settings can grant the
        // permission, so a dialog leads there. Otherwise a toast repeats the request text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，无法拨打电话")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            ToastUtils.show(this, "请允许拨号权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the password change, including a cancel, closes this settings screen
        // too.
        if (requestCode == MODIFY_PASSWORD) {
            finish();
        }
    }
}
