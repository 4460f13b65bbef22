package com.dradatro.app.anyvpn;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import app.util.AppUtils;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import backend.LocalBackend;

/**
 * Starts the local backend, points the app's address settings at it and runs the app's start-up
 * as its own process would.
 */
public final class TestSupport {
    public static LocalBackend backend;

    public static String startBackend(File dataDir) throws IOException {
        backend = new LocalBackend(dataDir);
        String base = backend.start();
        AppUtils.putPref("api.server.list.urls", base + "secureserverlistV2.php");
        AppUtils.putPref("api.base.url", base);
        AppUtils.putPref("api.ipinfo.url", base + "json");
        AppUtils.putPref("api.test.url", base + "test");
        return base;
    }

    /**
     * Fresh controller and server list, then start in the app's process.
     */
    public static Application startApp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        startBackend(new File("stubs/backend/data"));
        VpnController.instance = new VpnController();
        ServerManager.instance = new ServerManager();
        VpnController.processName = app.getPackageName();
        VpnController.instance.start(app);
        return app;
    }

    /**
     * Stops the backend and the controller's refresh, and leaves the next test's start-up to it.
     */
    public static void stop() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        VpnController.processName = null;
        VpnController.instance.backgroundExecutor.shutdownNow();
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * Waits up to 10 s for a background result.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
