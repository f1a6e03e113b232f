package com.welvito.easycharging;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.server.Server;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * The backend replacement on a free port of this machine, with the app's server-address setting
 * pointed at it; every test starts from the seed data.
 */
public abstract class ServerTestCase {

    /** One port for the whole run: classes such as HuaWeiYunUtils keep the address they first read. */
    private static int port;

    @Before
    public void startServer() throws Exception {
        port = Server.start(port);
        NetworkAPI.setServerAddress("http://localhost:" + port);
    }

    @After
    public void stopServer() {
        Server.stop();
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
