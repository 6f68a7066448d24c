package com.norvalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Starts the stand-in server for each test, points the app at it, and waits for its replies. */
public abstract class ServerTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.getBaseUrl());
        UserPrefs.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where replies are delivered, until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
