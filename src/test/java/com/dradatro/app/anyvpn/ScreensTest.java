/*
 * Robolectric tests that drive the app's screens from a MainActivity built fresh for every test,
 * after TestSupport.startApp has pointed the app at the local backend. Most screens are reached
 * through main's options menu. The open helper checks which activity the menu item started and
 * builds it from that same intent. The apps tests save a choice with a back press, then connect
 * and read what OpenVpnEngine.allowedApps received. That step depends on the server list having
 * loaded in the background first.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openvpn.engine.OpenVpnEngine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Set;

import app.util.AppUtils;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Rebuilt in setUp for each test; open() clicks its menu and installApps uses its package
     * manager, so both need setUp to have run.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // setup() takes the activity through create, start and resume, so its options menu exists
        // before any clickMenuItem call.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the backend and the controller's executor so the next test's startApp begins from
        // nothing running.
        TestSupport.stop();
    }

    private <T extends Activity> T open(int menuItem, Class<T> type) {
        // Fires the menu item as a user tap would; the started intent is only recorded by the
        // shadow, not launched.
        shadowOf(main).clickMenuItem(menuItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails fast if the item opened a different screen than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps any extras the menu handler put on it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String started(Activity activity) {
        // Pops the next recorded start; if nothing was started, getNextStartedActivity gives null
        // and the chained calls throw, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        // Click handlers may post work to the main looper; idling runs it so the assertions that
        // follow see its effects.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** About shows the manifest's version and its privacy line opens the policy. */
    @Test
    public void about() {
        Activity about = open(R.id.action_about, com.dradatro.app.anyvpn.ui.AboutActivity.class);
        // Compared as an exact string, so any change to the version values or to the text format
        // fails this line.
        assertEquals("Version 1.0 (1)", ((TextView) about.findViewById(R.id.t)).getText().toString());
        click(about, R.id.lu);
        assertEquals(PrivateActivity.class.getName(), started(about));
    }

    /** Privacy: the link opens the policy, accept is stored and goes on to the splash, close finishes. */
    @Test
    public void privacy() {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        click(privacy, R.id.lv);
        assertEquals(PrivateActivity.class.getName(), started(privacy));
        // The assertions that follow need the preference written, the splash started and the
        // activity finishing, all from this one click.
        click(privacy, R.id.lw);
        assertTrue(AppUtils.getPref("accept_privacy", false));
        assertEquals(SplashActivity.class.getName(), started(privacy));
        assertTrue(privacy.isFinishing());
        // A second instance is built because the first one is already finishing.
        privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        click(privacy, R.id.ed);
        assertTrue(privacy.isFinishing());
    }

    /** Each FAQ question expands to its answer. */
    @Test
    public void faq() {
        Activity faq = open(R.id.action_faq, com.dradatro.app.anyvpn.ui.questions.FAQActivity.class);
        ExpandableListView list = faq.findViewById(R.id.gy);
        String[] questions = faq.getResources().getStringArray(R.array.g);
        String[] answers = faq.getResources().getStringArray(R.array.f);
        // One group per question is expected, so an extra or dropped entry in the adapter fails
        // here before the loop.
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < questions.length; i++) {
            list.expandGroup(i);
            // Expanding only changes the adapter state; measuring and laying out at 480 by 5000 px
            // creates the child views the next lines read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 5000);
            // Child i is question i only because every earlier group was collapsed again; for
            // example, with i = 2 children 0 and 1 are the collapsed groups 0 and 1, and child 3
            // is the answer.
            assertEquals(questions[i], ((TextView) list.getChildAt(i).findViewById(R.id.gz)).getText().toString());
            assertEquals(answers[i], ((TextView) list.getChildAt(i + 1).findViewById(R.id.gz)).getText().toString());
            // Collapsing keeps the child index equal to the group index on the next pass.
            list.collapseGroup(i);
        }
    }

    private View row(AppsManagerActivity apps, String label) throws Exception {
        // Waits until the list holds at least three items, the two installed apps and at least one
        // more; waitFor does not fail on timeout, so a short list only surfaces as the
        // AssertionError below.
        TestSupport.waitFor(() -> apps.adapter.getItemCount() >= 3);
        // Gives posted layout work 300 ms of looper time so the rows are attached as children
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = apps.recyclerView;
        // Only attached children are searched, so the row must be laid out on screen to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    private static void tap(AppsManagerActivity apps, View row) {
        // A down and then an up event at one pixel inside the row's top-left corner; getX and getY
        // are relative to the RecyclerView, which matches the coordinates dispatchTouchEvent
        // expects.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events use down time and event time 0, so they form a tap with no elapsed time
            // that goes through the list's own touch handling.
            apps.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getX() + 1, row.getY() + 1, 0));
        }
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.app_check)).isChecked();
    }

    /** The apps choice: all, toggled rows, saved on back, used by the next VPN connection; empty means this app. */
    @Test
    public void apps() throws Exception {
        installApps("Alpha", "Beta");
        AppsManagerActivity apps = open(R.id.action_apps, AppsManagerActivity.class);
        // Both rows start ticked when nothing has been saved yet.
        assertTrue(checked(row(apps, "Alpha")) && checked(row(apps, "Beta")));
        click(apps, R.id.e2);
        assertFalse(checked(row(apps, "Alpha")) || checked(row(apps, "Beta")));
        // The second tap on Beta undoes the first, so only Alpha is left ticked.
        tap(apps, row(apps, "Alpha"));
        tap(apps, row(apps, "Beta"));
        tap(apps, row(apps, "Beta"));
        apps.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());
        // Saving a partial choice turns the all-apps flag off; it defaults to true when unset, so
        // false can only come from the save.
        assertFalse(AppUtils.getPref("app.allowed.apps.flag", true));
        assertEquals(Set.of("org.alpha"), AppUtils.getAllowedApps(main));

        // Mode 1 selects the OpenVPN engine, whose allowedApps field is read below.
        AppUtils.putPref("vpn.mode", 1);
        // Cleared so the wait below ends only when this connect sets a new value.
        OpenVpnEngine.allowedApps = null;
        // connect needs a loaded server list, so the background download must finish first.
        TestSupport.waitFor(() -> !ServerManager.instance.servers.isEmpty());
        VpnController.instance.connect();
        TestSupport.waitFor(() -> OpenVpnEngine.allowedApps != null);
        assertEquals(Set.of("org.alpha"), OpenVpnEngine.allowedApps);

        apps = open(R.id.action_apps, AppsManagerActivity.class);
        assertTrue(checked(row(apps, "Alpha")));
        // Unticking the only ticked app leaves an empty choice, which is saved as this app's own
        // package.
        tap(apps, row(apps, "Alpha"));
        apps.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());
        assertEquals(Set.of(main.getPackageName()), AppUtils.getAllowedApps(main));

        apps = open(R.id.action_apps, AppsManagerActivity.class);
        // The saved own-package choice shows up as this app's row, ticked.
        assertTrue(checked(row(apps, main.getString(R.string.app_name))));
        apps.onBackPressed();
        // Going back with no change reports RESULT_CANCELED instead of saving again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(apps).getResultCode());
    }

    private void installApps(String... labels) {
        for (String label : labels) {
            PackageInfo info = new PackageInfo();
            // For example, "Alpha" becomes package "org.alpha", the value the tests compare sets
            // against.
            info.packageName = "org." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // nonLocalizedLabel supplies the label as plain text, so the rows show it without any
            // string resource.
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
    }

    /** Unticking a row under "All apps" unticks "All apps"; the other apps are saved and connected. */
    @Test
    public void appsUntickUnderAll() throws Exception {
        installApps("Alpha", "Beta");
        AppsManagerActivity apps = open(R.id.action_apps, AppsManagerActivity.class);
        tap(apps, row(apps, "Beta"));
        assertFalse(apps.checkAllApp.isChecked());
        apps.onBackPressed();
        AppUtils.putPref("vpn.mode", 1);
        OpenVpnEngine.allowedApps = null;
        TestSupport.waitFor(() -> !ServerManager.instance.servers.isEmpty());
        VpnController.instance.connect();
        TestSupport.waitFor(() -> OpenVpnEngine.allowedApps != null);
        // Under "All apps" the other apps stay chosen, and this app's own package is added next to
        // them.
        assertEquals(Set.of("org.alpha", main.getPackageName()), OpenVpnEngine.allowedApps);
    }

    /** A choice changed while connected reconnects with it at once. */
    @Test
    public void appsChangeWhileConnected() throws Exception {
        installApps("Alpha", "Beta");
        // Preferences are written before connecting so the first connection already carries only
        // org.alpha.
        AppUtils.putPref("app.allowed.apps.flag", false);
        AppUtils.putPref("app_list", Set.of("org.alpha"));
        AppUtils.putPref("vpn.mode", 1);
        TestSupport.waitFor(() -> !ServerManager.instance.servers.isEmpty());
        VpnController.instance.connect();
        TestSupport.waitFor(VpnController.instance::isConnected);
        AppsManagerActivity apps = open(R.id.action_apps, AppsManagerActivity.class);
        // Alpha is toggled off and Beta toggled on, which changes the saved choice to org.beta.
        tap(apps, row(apps, "Alpha"));
        tap(apps, row(apps, "Beta"));
        apps.onBackPressed();
        // Hands the apps screen's result to main as the system would.
        shadowOf(main).receiveResult(apps.getIntent(), shadowOf(apps).getResultCode(), null);
        // Main then starts one more activity for a result; answering it with RESULT_OK lets the
        // change go on to the connected engine.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits for the reconnect to apply the new set; a timeout ends the wait quietly and leaves
        // the failure to the assertion below.
        TestSupport.waitFor(() -> Set.of("org.beta").equals(OpenVpnEngine.allowedApps));
        assertEquals(Set.of("org.beta"), OpenVpnEngine.allowedApps);
    }
}
