// Stand-in for JPush's JPushInterface: registers the device by broadcasting a generated registration id to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

import cn.jiguang.api.utils.JCollectionAuth;

/**
 * init (after JCollectionAuth.setAuth(context, true)) sends the app's own receivers the broadcast
 * "cn.jpush.android.intent.REGISTRATION" with the extra "cn.jpush.android.REGISTRATION_ID": an id
 * generated once and kept in the SharedPreferences file "stand_in_jpush". No server is reached:
 * a push message is delivered by broadcasting the JPush action the receiver reads (for example
 * "cn.jpush.android.intent.NOTIFICATION_OPENED" with the extra "cn.jpush.android.EXTRA") to the
 * app's package.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String SETTINGS_NAME = "stand_in_jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            if (debugMode) {
                Log.d(TAG, "init: collection not authorised, not registering");
            }
            return;
        }
        SharedPreferences settings = settings(context);
        String registrationId = settings.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format(Locale.US, "%02x", b));
            }
            registrationId = id.toString();
            settings.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init: registration id " + registrationId);
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    /**
     * Keeps the alias the device is known by; the sequence number only tells calls apart.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        settings(context).edit().putString(KEY_ALIAS, alias).apply();
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }

    private static SharedPreferences settings(Context context) {
        return context.getApplicationContext().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }
}
