/*
 * Points the app's API base URL at a freshly started StubServer, then builds LoginActivity under
 * Robolectric with native graphics. It then draws the window's decor view into an ARGB bitmap and
 * saves it as a PNG. The base URL is set before setupActivity, which creates and resumes the
 * activity.
 */
package com.miratro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvalia.common.ApiConfig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric against the stand-in server and writes the launcher screen to
 * target/launcher.png. Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the stub.port system property and gives 0 when it is unset or
        // not a number.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        ApiConfig.setBaseUrl(server.getBaseUrl());
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen written to target/launcher.png; server at " + server.getBaseUrl());
        server.stop();
    }
}
