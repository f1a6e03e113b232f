/*
 * Tracks whether a network is available and tells registered listeners about each change on the
 * main thread. The single instance, built by getInstance, files a network request with
 * ConnectivityManager on Lollipop and later. Its onAvailable and onLost callbacks set the shared
 * state and post a notification. That notification hands the instance and the state to each
 * listener in turn. Below Lollipop, or without a ConnectivityManager, the state stays NOTREACHABLE
 * and listeners are never called.
 */
package com.welvito.easycharging.utils.network;

import android.app.Application;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NetworkReachability {
    private List<NetworkReachabilityListener> listeners = new ArrayList<>();

    private static NetworkReachability instance;

    public enum NetworkState {
        AVAILABLE,
        NOTREACHABLE
    }


    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Starts as NOTREACHABLE and changes only in the onAvailable and onLost callbacks below.
     */
    private NetworkState currentNetworkState = NetworkState.NOTREACHABLE;

    private NetworkReachability() {

    }

    private NetworkReachability(Application application) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Service.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The callback holds this instance's state and is registered once, from the only
                // constructor that ever runs.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        currentNetworkState = NetworkState.AVAILABLE;
                        notifyAllListener();
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        // The state reflects only the most recent onAvailable or onLost call, not
                        // a count of networks.
                        currentNetworkState = NetworkState.NOTREACHABLE;
                        notifyAllListener();
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);

                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);

                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                    }
                });
            }
        }

    }

    public void register(NetworkReachabilityListener listener) {
        // Ignores null and duplicates, so a listener registered twice is still notified once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(NetworkReachabilityListener networkReachabilityListener) {
        if (networkReachabilityListener != null && listeners.contains(networkReachabilityListener)) {
            listeners.remove(networkReachabilityListener);
        }
    }

    private void notifyAllListener() {

        // Listeners run on the UI thread, and the state is read when the runnable runs rather than
        // when it is posted. So two quick changes can both deliver the later state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The size is read on each pass, so a listener added by another listener during
                // this loop is also notified in this round.
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onNetworkReachability(instance, currentNetworkState);

                }
            }
        });
    }

    public static NetworkReachability getInstance(Application application) {
        // Double-checked locking builds the instance once. The Application argument is used only
        // on that first call and ignored afterwards.
        if (instance == null) {
            synchronized (NetworkReachability.class) {
                if (instance == null) {
                    instance = new NetworkReachability(application);
                }
            }
        }
        return instance;

    }

    public NetworkState getCurrentNetworkState() {
        return currentNetworkState;
    }

    public interface NetworkReachabilityListener {

        void onNetworkReachability(NetworkReachability self, NetworkState state);

    }

}
