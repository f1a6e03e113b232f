// Stand-in for the Baidu map SDK's SDKInitializer: privacy consent and the one-time set-up a MapView needs.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * Must come after consent and before any map view is created.
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("map SDK: privacy consent not given, call setAgreePrivacy(context, true) first");
        }
        initialized = true;
    }

    /**
     * Whether {@link #initialize(Context)} has succeeded; the map views refuse to be built before.
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
