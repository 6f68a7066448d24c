package com.norvalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Starts the stand-in server for each test, points the app at it, and waits for its replies. */
public abstract class ServerTestCase {

    protected StubServer server;
    private HttpServer broken;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.getBaseUrl());
        UserPrefs.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        if (broken != null) {
            broken.stop(0);
        }
    }

    /** A server on this machine that answers every request with 200 and this body, as a failing service may; its base URL. */
    protected String brokenService(String body) throws IOException {
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        return "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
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
