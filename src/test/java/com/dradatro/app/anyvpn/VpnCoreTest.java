/*
 * Robolectric tests of the VPN controller: start-up, server list downloads, connecting in each
 * mode, the usage and VIP checks, and which apps a connection carries. setUp subscribes to four
 * bus event names before starting the app, so start-up events are recorded too. Each event is kept
 * as its name followed by its value. The connect helper chooses the mode and server, clears the
 * record and waits for "vpn_state2". tearDown disposes the subscriptions and stops the VPN before
 * the backend.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.os.SystemClock;

import com.android.billingclient.api.BillingClient;

import org.ikev2.android.security.Ikev2Config;
import org.junit.*;
import org.junit.runner.RunWith;
import org.openvpn.engine.OpenVpnEngine;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import app.event.bus.rx.AppExecutors;
import app.util.AppUtils;
import app.vpn.manager.*;
import app.vpn.network.*;
import d.l.a.b.l.mvp.PresenterBase;
import d.l.a.b.tasks.OpenVpnConnection;
import app.vpn.ikev2.control.Ikev2Connection;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class VpnCoreTest {
    /**
     * Each entry joins name and value, for example "vpn_state" with 2 gives "vpn_state2", and a
     * null value gives "download_cert_startnull".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Disposed in tearDown so this instance's handlers stop receiving from the shared bus.
     */
    private final List<Disposable> subs = new ArrayList<>();
    private final PresenterBase<Object> presenter = new PresenterBase<>();
    private VpnController c;

    @Before
    public void setUp() throws Exception {
        // Static fields survive between tests; clearing them keeps an old host from passing the
        // host checks.
        OpenVpnEngine.host = null;
        Ikev2Config.host = null;
        for (String name : new String[]{"update_server", "vpn_state", "download_cert_start", "download_cert_end"}) {
            subs.add(AppExecutors.instance.subscribe(name, v -> events.add(name + v)));
        }
        TestSupport.startApp();
        c = VpnController.instance;
        TestSupport.waitFor(() -> ServerManager.instance.servers.size() == 7 && !c.connectPending);
    }

    @After
    public void tearDown() {
        subs.forEach(Disposable::dispose);
        c.stopVpn(false);
        RxJavaPlugins.reset();
        TestSupport.stop();
        BillingClient.clearGrantedPurchases();
    }

    private void connect(int mode, int index) throws InterruptedException {
        AppUtils.putPref("vpn.mode", mode);
        // Called for its effect of selecting the server at that index; the return value is not
        // used.
        ServerManager.instance.getServerByFlag(index);
        // Cleared after selecting and before connecting, so an earlier "vpn_state2" cannot end the
        // wait.
        events.clear();
        presenter.connect();
        TestSupport.waitFor(() -> events.contains("vpn_state2"));
        assertTrue(c.isConnected());
    }

    /** Start-up fills country names, imports and saves the profile, creates both connections, downloads and saves the list. */
    @Test
    public void startUp() throws Exception {
        Context app = AppUtils.appContext;
        TestSupport.waitFor(() -> events.contains("update_server" + ServerManager.instance.servers.get(0)));
        assertEquals("Germany", ServerManager.instance.countryNames.get("DE"));
        assertTrue(OpenVpnEngine.profile.length() > 0 && Ikev2Config.remoteCfg.key.length() > 0);
        // The saved configuration's version equals the bundled default, which shows start-up saved
        // the imported profile.
        assertEquals(ConfigStore.loadDefault(app).version, ConfigStore.load(app).version);
        assertTrue(c.connections[0] instanceof OpenVpnConnection && c.connections[1] instanceof Ikev2Connection);
        assertTrue(events.containsAll(Arrays.asList("download_cert_start" + null, "download_cert_end" + null, "update_server" + ServerManager.instance.servers.get(0))));
        // The backend stops here, so the second start-up below cannot download a list.
        TestSupport.stop();
        VpnController.processName = app.getPackageName();
        ServerManager.instance = new ServerManager();
        VpnController second = new VpnController();
        second.start(app);
        // Stops the second controller's background work, which tearDown would not reach.
        second.backgroundExecutor.shutdownNow();
        // Still 7 servers with no backend, so the list comes from what the first start-up saved.
        assertEquals(7, ServerManager.instance.servers.size());
    }

    /** A failed download clears the pending flag and keeps the old servers. */
    @Test
    public void failedDownload() throws Exception {
        // The first address is refused on port 1 and the second asks for a path the backend lacks,
        // so every attempt fails.
        AppUtils.putPref("api.server.list.urls", "http://127.0.0.1:1/a," + AppUtils.getPref("api.base.url", "") + "missing");
        // true only means the request started; its failure is seen in the pending flag.
        assertTrue(c.requestServers(null));
        TestSupport.waitFor(() -> !c.connectPending);
        assertFalse(c.connectPending);
        assertEquals(7, ServerManager.instance.servers.size());
    }

    /** The update asks for the tier-4 servers, applies the answer, and runs at most once an hour. */
    @Test
    public void fetchServerList() throws Exception {
        File dir = Files.createTempDirectory("data").toFile();
        java.nio.file.Path json = new File(dir, "servers.json").toPath();
        String text = new String(Files.readAllBytes(new File("stubs/backend/data/servers.json").toPath()));
        Files.write(json, text.replace("Frankfurt", "Berlin").replace("US East", "Boston").getBytes());
        TestSupport.stop();
        TestSupport.startBackend(dir);
        // Trampoline runs io work on the calling thread, so fetchServerList has applied its answer
        // when it returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        VpnController.fetchServerList(c);
        List<CountryInfo> servers = ServerManager.instance.servers;
        // Index 0 keeps "US East" although the file renames it, while index 2 takes "Berlin"; only
        // part of the answer replaces the list.
        assertEquals("US East,Berlin", servers.get(0).name + "," + servers.get(2).name);
        Files.write(json, text.replace("Frankfurt", "Bonn").getBytes());
        VpnController.fetchServerList(c);
        // The second fetch comes at once, inside the hour, so "Bonn" is not applied.
        assertEquals("Berlin", ServerManager.instance.servers.get(2).name);
    }

    /** Connect uses the protocol "vpn.mode" picks; connect again disconnects and cancels the usage check, also one a repeated connect left. */
    @Test
    public void connectModes() throws Exception {
        long before = SystemClock.elapsedRealtime();
        connect(1, 0);
        // Mode 1 picks OpenVPN over UDP, mode 2 (below) OpenVPN over TCP and mode 3 IKEv2.
        assertTrue("us1.vpn.example".equals(OpenVpnEngine.host) && !OpenVpnEngine.tcp);
        assertTrue(events.contains("vpn_state2") && AppUtils.getPref("app.vpn.start.time", -1L) >= before);
        assertNotNull(c.serverRefreshFuture);
        // Connecting while connected disconnects, which also cancels the usage check and clears
        // the host.
        presenter.connect();
        assertTrue(c.isIdle() && c.serverRefreshFuture == null && OpenVpnEngine.host == null);
        connect(2, 1);
        assertTrue("us2.vpn.example".equals(OpenVpnEngine.host) && OpenVpnEngine.tcp);
        c.stopVpn(true);
        connect(3, 0);
        assertEquals("us1.vpn.example", Ikev2Config.host);
        c.stopVpn(true);
        // In mode 0 the server decides: index 6 connects over UDP, 3 over TCP and 2 over IKEv2.
        connect(0, 6);
        assertTrue("nl1.vpn.example".equals(OpenVpnEngine.host) && !OpenVpnEngine.tcp);
        c.stopVpn(true);
        connect(0, 3);
        assertTrue("jp1.vpn.example".equals(OpenVpnEngine.host) && OpenVpnEngine.tcp);
        c.stopVpn(true);
        connect(0, 2);
        assertEquals("de1.vpn.example", Ikev2Config.host);
        events.clear();
        // A repeated connect schedules one more usage check; the empty queue after stopVpn shows
        // it was cancelled too.
        c.connect();
        TestSupport.waitFor(() -> events.contains("vpn_state2"));
        c.stopVpn(true);
        assertTrue(c.refreshExecutor.getQueue().isEmpty());
    }

    /** Over the traffic cap or time limit the usage check disables and stops the VPN; within them nothing happens. */
    @Test
    public void usageLimits() throws Exception {
        connect(1, 0);
        // A baseline equal to the current byte count means zero bytes used today, so the first
        // check stays within the limits.
        AppUtils.putPref("app.first.used.time", System.currentTimeMillis());
        AppUtils.putPref("app.today.rx.data", AppUtils.getTotalRxBytes());
        runUsageCheck();
        assertTrue(c.isConnected() && c.enabled);
        AppUtils.putPref("app.vpn.limit.cap", 1024L);
        // A baseline 2048 bytes below the current count makes 2048 bytes used, more than the
        // 1024-byte cap, so the check stops and disables the VPN.
        AppUtils.putPref("app.today.rx.data", AppUtils.getTotalRxBytes() - 2048);
        runUsageCheck();
        assertFalse(c.isConnected() || c.enabled);
        // Re-enabled, and the cap raised to 1 << 40 bytes, so only the time limit can trigger
        // next.
        c.enabled = true;
        AppUtils.putPref("app.vpn.limit.cap", 1L << 40);
        connect(1, 0);
        AppUtils.putPref("app.vpn.limit.time", 1);
        // A start 120 000 ms in the past is over a time limit of 1, so the check stops and
        // disables the VPN.
        AppUtils.putPref("app.vpn.start.time", SystemClock.elapsedRealtime() - 120_000);
        runUsageCheck();
        assertFalse(c.isConnected() || c.enabled);
    }

    private void runUsageCheck() {
        ((Runnable) c.serverRefreshFuture).run();
        idleMainLooper();
    }

    /** The VIP check stops a non-VIP user's connection to a vip server only, with its usage check. */
    @Test
    public void vipCheck() throws Exception {
        connect(1, 0);
        // Server 0 is not a vip server, so the check leaves the connection up.
        new VipCheckTask(c).run();
        assertTrue(c.isConnected());
        c.stopVpn(true);
        connect(1, 3);
        ((Runnable) c.vipFuture).run();
        assertFalse(c.isConnected());
        // Stopping for VIP also cancels the usage check.
        assertNull(c.serverRefreshFuture);
    }

    /** The connection carries only the apps chosen when the per-app flag is off. */
    @Test
    public void allowedApps() throws Exception {
        Set<String> apps = new HashSet<>(Arrays.asList("a.b", "c.d"));
        AppUtils.putPref("app_list", apps);
        AppUtils.putPref("app.allowed.apps.flag", false);
        connect(1, 0);
        // With the flag off, the saved set goes to the connection unchanged.
        assertEquals(apps, OpenVpnEngine.allowedApps);
        c.stopVpn(true);
        AppUtils.putPref("app.allowed.apps.flag", true);
        connect(3, 0);
        // With the flag on, IKEv2 gets no app list, so the connection is not limited to chosen
        // apps.
        assertNull(Ikev2Config.allowedApps);
    }
}
