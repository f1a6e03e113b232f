package com.welvito.easycharging;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.utils.MD5Utils;
import com.welvito.easycharging.utils.network.NetworkUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement on a free port of this machine, with the app's server-address setting
 * pointed at it; every test starts from the seed data plus one registered driver with money on the
 * account.
 */
public abstract class ServerTestCase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc12345";

    /** One port for the whole run, so that connections the app holds open stay usable. */
    private static int port;

    @Before
    public void startServer() throws Exception {
        // ButterKnife takes no click until the main looper has run after the last one; a test that
        // ended right after a click would leave clicks off for the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        reseed(new JSONObject());
        NetworkAPI.setServerAddress("http://localhost:" + port);
    }

    /** A request still open would reach the next test's data without its session and log it out. */
    @After
    public void finishRequests() throws Exception {
        settle();
    }

    /**
     * Gives the server the seed data again, the seeded driver holding the given fields as well. The
     * server keeps listening on its port, so connections the app holds open stay usable.
     */
    protected static void reseed(JSONObject driverFields) throws Exception {
        JSONObject seed;
        try (InputStream in = Server.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject user = new JSONObject();
        user.put("loginName", PHONE);
        user.put("phoneNumber", PHONE);
        user.put("password", MD5Utils.getMD5(PASSWORD));
        user.put("nickName", "测试用户");
        user.put("payType", 1);
        user.put("balance", 100);
        user.putAll(driverFields);
        seed.put("users", new JSONArray(java.util.Collections.singletonList(user)));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        port = Server.start(port, file.getPath());
    }

    /** Logs the seeded driver in through the login screen. */
    protected static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_number)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** The next activity the given one started, skipping others, once it appears. */
    protected static Intent next(Activity activity, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Clicks the view in the dialog that shows the given text. */
    protected static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** The text of the text view with the given id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Writes a square PNG of the given size to file, making its folder; returns file. */
    protected static File writePng(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view showing exactly this text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until no request of the app's HTTP client is still open. */
    protected static void settle() throws Exception {
        Field field = NetworkUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        do {
            waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
