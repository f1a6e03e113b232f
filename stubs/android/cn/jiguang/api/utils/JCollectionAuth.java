// Stand-in for JCore's JCollectionAuth: the user's consent that the push SDK may start.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }

    /**
     * Whether consent was given; the push stand-in does not register without it.
     */
    public static boolean getAuth(Context context) {
        return auth;
    }
}
