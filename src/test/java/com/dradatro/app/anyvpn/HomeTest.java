/*
 * Robolectric tests of MainActivity's home screen and the connection report, run against the app
 * and servers started by TestSupport. Helpers click views by id and idle the main looper so posted
 * work runs. App events such as "vpn_state" are injected through AppExecutors.instance.post.
 * Connection state comes from VpnController.instance, and settings are read and written as prefs
 * through AppUtils. setUp makes VpnService preparation need no permission; tearDown stops the VPN
 * and the app so no connection outlives a test.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.views.ConnectModeView;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openvpn.engine.OpenVpnEngine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import app.event.bus.rx.AppExecutors;
import app.ui.home.listeners.ConnectModeController;
import app.util.AppUtils;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import app.vpn.manager.VpnEnableRunner;
import core.vpn.app.main.ui.home.PurchaseModeSelectionHandler;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by start(); each test builds a fresh activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Tests rely on the first server ("United States", us1.vpn.example) being loaded before
        // the screen is built.
        TestSupport.waitFor(() -> !ServerManager.instance.servers.isEmpty());
        // A null prepare result means no permission dialog is needed, so a tap connects straight
        // away unless a test overrides this.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        VpnController.instance.stopVpn(false);
        TestSupport.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Idling after the click lets handlers that post to the main looper finish before the asserts.
     */
    private void tap(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Delivers a named event with an int value to the app's subscribers and runs their main-thread
     * work.
     */
    private static void post(String name, int value) {
        AppExecutors.instance.post(name, value);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the title of the latest dialog, or null once it has been dismissed; R.id.r8 holds
     * the title.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? text(dialog.getWindow().getDecorView(), R.id.r8) : null;
    }

    /**
     * R.id.eu is the connect button. Connecting completes asynchronously, so this polls until
     * VpnController reports connected.
     */
    private void connect() throws InterruptedException {
        tap(R.id.eu);
        TestSupport.waitFor(() -> VpnController.instance.isConnected());
    }

    /**
     * Consumes the next intent started through the application, so repeated calls drain the queue
     * until null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns -1 when no mode has been saved yet.
     */
    private static int mode() {
        return AppUtils.getPref("vpn.mode", -1);
    }

    /** Connect button: connects and opens the report, disconnects, opens the exit dialog once limits disabled connecting. */
    @Test
    public void connectButton() throws Exception {
        start();
        connect();
        assertEquals("us1.vpn.example", OpenVpnEngine.host);
        // The report opens only after the connection settles, so the test peeks (without
        // consuming) until it appears, then consumes it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ConnectReportActivity.class.getName(), next().getComponent().getClassName());
        tap(R.id.eu);
        assertFalse(VpnController.instance.isConnected());
        // Running the runner with false disables connecting. After that the connect button opens
        // the same exit dialog (R.string.ds) as the back key.
        new VpnEnableRunner(VpnController.instance, false).run();
        tap(R.id.eu);
        assertEquals(activity.getString(R.string.ds), dialogTitle());
    }

    /** Past the session time the scheduled usage check stops the VPN and the main screen says why. */
    @Test
    public void limitMessage() throws Exception {
        start();
        connect();
        // A limit of 1 with a start 120 000 ms earlier puts the session past its limit.
        AppUtils.putPref("app.vpn.limit.time", 1);
        AppUtils.putPref("app.vpn.start.time", SystemClock.elapsedRealtime() - 120_000);
        ((Runnable) VpnController.instance.serverRefreshFuture).run();
        idle();
        assertFalse(VpnController.instance.isConnected());
        assertEquals(activity.getString(R.string.limit_time, 1) + " " + activity.getString(R.string.limit_time_left), ShadowToast.getTextOfLatestToast());
    }

    /** When the VPN permission must be asked for, only a granted one connects. */
    @Test
    public void vpnPermission() throws Exception {
        // A non-null prepare result makes the app start that intent to ask for permission before
        // connecting.
        ShadowVpnService.setPrepareResult(new Intent("ask.vpn"));
        start();
        tap(R.id.eu);
        Intent asked = next();
        assertEquals("ask.vpn", asked.getAction());
        // A cancelled request leaves serverRefreshFuture null, so no connection was started.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(VpnController.instance.serverRefreshFuture);
        tap(R.id.eu);
        shadowOf(activity).receiveResult(next(), Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> VpnController.instance.isConnected());
        assertTrue(VpnController.instance.isConnected());
    }

    /** Connect page: loading locks the server and apps areas, which open their screens; the server shown follows "update_server"; a page's view gone, its state handler goes. */
    @Test
    public void connectPageStates() {
        start();
        // State 1 shows the progress bar and makes the server (R.id.no) and apps (R.id.m5) areas
        // unclickable; state 0 undoes both.
        post("vpn_state", 1);
        assertEquals(View.VISIBLE, view(R.id.progress_bar).getVisibility());
        assertFalse(view(R.id.no).isClickable() || view(R.id.m5).isClickable());
        post("vpn_state", 0);
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
        assertTrue(view(R.id.no).isClickable() && view(R.id.m5).isClickable());
        assertEquals("United States", text(view(R.id.home_connect), R.id.fh));
        // Selecting the server with flag 2 (Germany) makes the page show the new country once the
        // posted update runs.
        ServerManager.instance.getServerByFlag(2);
        idle();
        assertEquals("Germany", text(view(R.id.home_connect), R.id.fh));
        for (Class<?> screen : new Class<?>[]{ServerListTabActivity.class, AppsManagerActivity.class}) {
            boolean servers = screen == ServerListTabActivity.class;
            tap(servers ? R.id.no : R.id.m5);
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screen.getName(), started.intent.getComponent().getClassName());
            // Server list and apps screens are started for a result, with request codes 256 and
            // 257.
            assertEquals(servers ? 256 : 257, started.requestCode);
        }
        Fragment modePage = activity.getSupportFragmentManager().findFragmentById(R.id.home_mode);
        ConnectModeView modes = ((ConnectModeController) ((ConnectModeFragment) modePage).modeDelegate).connectModeView;
        // The mode page is removed and the connect page detached, then only the connect page is
        // reattached, so its state handling must not be registered twice.
        activity.getSupportFragmentManager().beginTransaction().detach(activity.connectFragment).remove(modePage).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(activity.connectFragment).commitNow();
        while (next() != null) ;
        post("vpn_state", 2);
        // State 2 starts exactly one activity; a second start would mean the reattached page still
        // had its old handler as well.
        assertNotNull(next());
        assertNull(next());
        post("vpn_state", 1);
        // In connectModes, state 1 disables R.id.ey. Here the removed page's view stays enabled,
        // so its handler no longer receives events.
        assertTrue(modes.findViewById(R.id.ey).isEnabled());
    }

    /** Mode pickers show and save "vpn.mode", ask first while connected, lock while connecting. */
    @Test
    public void connectModes() throws Exception {
        // Saved modes map to pickers as follows in these asserts: 0 is ey, 1 is ez, 2 is f0 and 3
        // is f1.
        AppUtils.putPref("vpn.mode", 2);
        start();
        assertTrue(view(R.id.f0).isSelected());
        tap(R.id.ez);
        assertEquals(1, mode());
        assertTrue(view(R.id.ez).isSelected() && !view(R.id.f0).isSelected());
        post("vpn_state", 1);
        assertFalse(view(R.id.ey).isEnabled());
        post("vpn_state", 0);
        assertTrue(view(R.id.ey).isEnabled());
        connect();
        // While connected, a new mode is not saved until confirmed in the R.string.dw dialog;
        // confirming with R.id.bc saves 3.
        tap(R.id.f1);
        assertEquals(activity.getString(R.string.dw), dialogTitle());
        assertEquals(1, mode());
        ShadowDialog.getLatestDialog().findViewById(R.id.bc).performClick();
        assertEquals(3, mode());

        // A PurchaseConnectModeView with its own handler saves its pick directly, here mode 0 from
        // R.id.ey, with no dialog.
        PurchaseConnectModeView purchase = new PurchaseConnectModeView(activity, null);
        purchase.setOnModeSelection(new PurchaseModeSelectionHandler(purchase));
        purchase.findViewById(R.id.ey).performClick();
        assertEquals(0, mode());
        assertTrue(purchase.findViewById(R.id.ey).isSelected());
    }

    /** Feedback mails device details; the menu has the new-VPN view; back asks before finishing. */
    @Test
    public void contactMenuAndExit() {
        start();
        // Feedback opens a mailto SENDTO intent whose body includes the device model.
        tap(R.id.r9);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));

        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_new).getActionView());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.ds), dialogTitle());
        // R.id.b3 dismisses the exit dialog and keeps the activity; R.id.bc at the second back
        // press finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.b3).performClick();
        assertNull(dialogTitle());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bc).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Report: server, ticking time, ad; five stars open the store and end the prompt, fewer mail us. */
    @Test
    public void connectionReport() throws Exception {
        start();
        connect();
        ConnectReportActivity report = Robolectric.buildActivity(ConnectReportActivity.class).setup().get();
        View root = report.getWindow().getDecorView();
        assertEquals("United States", text(root, R.id.r4));
        assertEquals("us-east-1", text(root, R.id.rf));
        // The timer text starts at zero with a trailing space.
        assertEquals("00h 00m 00s ", text(root, R.id.r3));
        // Advancing the looper five seconds lets the ticker update. The pattern accepts 05 to 09 s
        // because real time also passes while waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.waitFor(() -> !text(root, R.id.r3).startsWith("00h 00m 00s"));
        assertTrue(text(root, R.id.r3).matches("00h 00m 0[5-9]s "));
        assertEquals(View.VISIBLE, root.findViewById(R.id.m9).getVisibility());
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.kn) instanceof SmallNativeAdFragment);
        while (next() != null) ;
        RatingBar stars = root.findViewById(R.id.mf);
        stars.setRating(2f);
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
        stars.setRating(5f);
        assertTrue(next().getDataString().startsWith("market://"));
        assertFalse(AppUtils.getPref("rate_view", true));
        // A new report reads "rate_view" false and hides the rating area (R.id.m9).
        View again = Robolectric.buildActivity(ConnectReportActivity.class).setup().get().findViewById(R.id.m9);
        assertEquals(View.GONE, again.getVisibility());
    }
}
