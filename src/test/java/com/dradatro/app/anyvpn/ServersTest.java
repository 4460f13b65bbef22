/*
 * Robolectric tests of the server list screen and of the controller's list requests, run against
 * the local backend. setUp waits until seven servers have loaded and no request is pending, so
 * each test starts from the full list. The helpers build ServerListTabActivity, pick out its
 * AllServersFragment and force a large layout so that adapter positions have views. tearDown stops
 * the VPN, removes the RxJava scheduler hooks and stops the backend, so no test's connection or
 * scheduler reaches the next one.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.openvpn.engine.OpenVpnEngine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import app.event.bus.rx.AppExecutors;
import app.util.AppUtils;
import app.vpn.client.core.ui.server.AllServersFragment;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import backend.LocalBackend;
import d.l.a.b.l.mvp.PresenterBase;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /**
     * Read after startApp, because startApp replaces VpnController.instance with a new controller.
     */
    private VpnController c;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        c = VpnController.instance;
        // Seven is the server count in the default backend data; the pending check keeps the
        // start-up request from overlapping a test.
        TestSupport.waitFor(() -> ServerManager.instance.servers.size() == 7 && !c.connectPending);
    }

    @After
    public void tearDown() {
        c.stopVpn(false);
        // Drops the TestScheduler that refresh installs, so later code gets the normal io
        // scheduler again.
        RxJavaPlugins.reset();
        TestSupport.stop();
        BillingClient.clearGrantedPurchases();
    }

    private static ServerListTabActivity open(Intent intent) {
        return Robolectric.buildActivity(ServerListTabActivity.class, intent).setup().get();
    }

    private static ServerListFragment all(ServerListTabActivity a) {
        // Matches the exact class, so a subclass would not count; get() throws if the activity has
        // no such fragment.
        return (ServerListFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == AllServersFragment.class).findFirst().get();
    }

    private static View row(ServerListTabActivity a, int position) {
        RecyclerView rv = all(a).lvServerList;
        // An exact 9000 by 9000 px layout is tall enough to bind every position the tests read, up
        // to 14; a position outside it gives a null holder and a NullPointerException.
        int spec = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 9000, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Servers grouped by country in arrival order, the current one marked; a Pro tab only with tier-3 servers. */
    @Test
    public void listAndProTab() throws Exception {
        ServerListTabActivity a = open(null);
        String groups = "";
        // These positions are where the country groups start in the default data; changing the
        // servers shifts them.
        for (int p : new int[]{2, 5, 7, 9, 11, 13}) {
            groups += text(row(a, p), R.id.server_name) + ",";
        }
        assertEquals("United States,Germany,Japan,United Kingdom,Singapore,Netherlands,", groups);
        assertEquals("weight 3 · rank 1", text(row(a, 2), R.id.server_detail));
        // The current server's rows are selected and the rows of other countries are not.
        assertTrue(row(a, 2).isSelected() && row(a, 3).isSelected());
        assertFalse(row(a, 4).isSelected() || row(a, 6).isSelected());
        // Tier-3 servers in the data give a second page, and the tab strip is visible.
        assertTrue(a.viewPager.getAdapter().getCount() == 2 && a.viewPagerTab.getVisibility() == View.VISIBLE);

        File dir = Files.createTempDirectory("data").toFile();
        // Drops every line that mentions "tier": 3; after the restart the list settles at 5
        // servers instead of 7.
        String json = Files.readAllLines(new File("stubs/backend/data/servers.json").toPath()).stream()
                .filter(l -> !l.contains("\"tier\": 3")).collect(Collectors.joining("\n"));
        Files.write(new File(dir, "servers.json").toPath(), json.getBytes());
        TestSupport.stop();
        // startBackend serves the new directory and rewrites the address preferences to point at
        // it.
        TestSupport.startBackend(dir);
        c.requestServers(null);
        TestSupport.waitFor(() -> ServerManager.instance.servers.size() == 5);
        // A new activity is built because the open one still shows the old list.
        a = open(null);
        assertTrue(a.viewPager.getAdapter().getCount() == 1 && a.viewPagerTab.getVisibility() == View.GONE);
    }

    /** Swipe and the refresh item ask for a list, spinning until "update_server"; while connected the item asks to disconnect. */
    @Test
    public void refresh() throws Exception {
        ServerListTabActivity a = open(null);
        SwipeRefreshLayout swipe = all(a).swipeRefreshLayout;
        TestScheduler io = new TestScheduler();
        // With a TestScheduler as the io scheduler, no request completes until triggerActions, so
        // the pending and spinning state can be checked in between.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idleMainLooper();
        assertTrue(c.connectPending && swipe.isRefreshing());
        io.triggerActions();
        idleMainLooper();
        // Once the held work runs, both the pending flag and the spinner clear.
        assertFalse(c.connectPending || swipe.isRefreshing());
        shadowOf(a).clickMenuItem(R.id.ml);
        idleMainLooper();
        assertTrue(c.connectPending && swipe.isRefreshing());
        // Completes the menu item's request so it does not overlap the connection that follows.
        io.triggerActions();

        // A new presenter starts a connection the way the UI does.
        new PresenterBase<>().connect();
        TestSupport.waitFor(c::isConnected);
        shadowOf(a).clickMenuItem(R.id.ml);
        idleMainLooper();
        // While connected, the item starts no request; it shows a dialog instead.
        assertFalse(c.connectPending);
        ShadowDialog.getLatestDialog().findViewById(R.id.bc).performClick();
        assertFalse(c.isConnected());
    }

    /** A picked server is shown and connected to at home; ids from 1000 confirm first, pro ones open SubActivity. */
    @Test
    public void pickServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_servers);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The server screen is opened for a result with request code 256, which main's result
        // handling receives.
        assertEquals(256, started.requestCode);
        ServerListTabActivity a = open(started.intent);
        row(a, 14).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // Position 14 answers with flag 6 and finishes; VpnCoreTest's index 6 is the Netherlands
        // server nl1 as well.
        assertTrue(a.isFinishing() && result.getIntExtra("COUNTRY_FLAG_EXTRA", -1) == 6);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Main starts another activity for a result before connecting; it is answered with
        // RESULT_OK so the connection goes ahead.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(c::isConnected);
        assertEquals("nl1.vpn.example", OpenVpnEngine.host);
        assertEquals("Netherlands", ((TextView) main.findViewById(R.id.fh)).getText().toString());

        a = open(null);
        // Position 12 does not finish at once; only the dialog's button sends flag 5 back.
        row(a, 12).performClick();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bc).performClick();
        assertTrue(a.isFinishing() && shadowOf(a).getResultIntent().getIntExtra("COUNTRY_FLAG_EXTRA", -1) == 5);

        a = open(null);
        row(a, 8).performClick();
        assertFalse(a.isFinishing());
        // Position 8 keeps the screen open and starts SubActivity instead of returning a server.
        assertEquals(SubActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** An address that answers without servers is passed over for the next one. */
    @Test
    public void emptyAnswerFallsBack() throws Exception {
        File dir = Files.createTempDirectory("empty").toFile();
        // "{}" is an answer with no servers in it.
        Files.write(new File(dir, "servers.json").toPath(), "{}".getBytes());
        LocalBackend empty = new LocalBackend(dir);
        // The empty address goes first in the comma-separated list, so it is tried before the
        // usual backend.
        AppUtils.putPref("api.server.list.urls", empty.start() + "secureserverlistV2.php," + AppUtils.getPref("api.server.list.urls", ""));
        c.requestServers(null);
        TestSupport.waitFor(() -> !c.connectPending);
        // Stopped only after the request settles, so the empty answer has been served by then.
        empty.stop();
        // The list still has 7 servers because the next address supplied them.
        assertEquals(7, ServerManager.instance.servers.size());
        assertEquals("United States", text(row(open(null), 2), R.id.server_name));
    }

    /** The tip stays hidden once "got it" is tapped. */
    @Test
    public void tip() {
        ServerListFragment f = all(open(null));
        assertEquals(View.VISIBLE, f.serverMsgView.getVisibility());
        f.getView().findViewById(R.id.dh).performClick();
        assertEquals(View.GONE, f.serverMsgView.getVisibility());
        // A new activity also starts with the tip hidden, so the dismissal is kept beyond one
        // screen.
        assertEquals(View.GONE, all(open(null)).serverMsgView.getVisibility());
    }

    /** The progress shows while the list downloads. */
    @Test
    public void progress() {
        ServerListTabActivity a = open(null);
        // Events are posted by name on the shared bus; idling the looper lets the screen's
        // subscriber run before the check.
        AppExecutors.instance.post("download_cert_start", null);
        idleMainLooper();
        assertEquals(View.VISIBLE, a.progressView.getVisibility());
        AppExecutors.instance.post("download_cert_end", null);
        idleMainLooper();
        assertEquals(View.GONE, a.progressView.getVisibility());
    }
}
