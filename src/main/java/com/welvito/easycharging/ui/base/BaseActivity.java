package com.welvito.easycharging.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvito.easycharging.utils.ImmersionBarUtils;
import com.welvito.easycharging.utils.NotificationCenter;
import com.welvito.easycharging.utils.network.NetworkReachability;

/**
 * Base of the app's screens: sets the status bar (settingBarColor) and listens for network
 * changes from onCreate to onDestroy. Subclasses call setContentView and ButterKnife.bind
 * themselves.
 */
public class BaseActivity extends AppCompatActivity implements NetworkReachability.NetworkReachabilityListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBarColor();
        NetworkReachability.getInstance(getApplication()).register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkReachability.getInstance(getApplication()).unRegister(this);
        NotificationCenter.removeObserver(this);
    }

    /**
     * 状态栏: white with dark text by default.
     */
    protected void settingBarColor() {
        ImmersionBarUtils.statusWhiteBlackFont(this);
    }

    /**
     * Called on the main thread when the network comes or goes.
     */
    @Override
    public void onNetworkReachability(NetworkReachability reachability, NetworkReachability.NetworkState state) {
    }

    public NetworkReachability.NetworkState getCurrentNetworkState() {
        return NetworkReachability.getInstance(getApplication()).getCurrentNetworkState();
    }
}
