/*
 * Robolectric tests of the IP screens against a LocalBackend started by TestSupport, whose answers
 * tests check. ipCountry writes ipinfo.json into a backend data folder, so the next lookup from a
 * backend serving that folder returns the chosen country. The tests wait with TestSupport.waitFor
 * because lookups finish asynchronously. Pointing a URL pref at a missing path under
 * "api.base.url" makes a request fail.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.event.bus.rx.AppExecutors;
import app.util.AppUtils;
import app.vpn.manager.ServerManager;
import core.lib.app.base.entity.IpInfo;
import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class IpLocationTest {
    /**
     * JUnit deletes this folder after each test, so backend data written here does not carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        TestSupport.waitFor(() -> !ServerManager.instance.servers.isEmpty());
    }

    @After
    public void tearDown() {
        TestSupport.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites the file each time, so only the last code written is served; "loc" is set so the
     * answer also carries a location.
     */
    private static void ipCountry(File dir, String code) throws Exception {
        Files.write(new File(dir, "ipinfo.json").toPath(), ("{\"country\":\"" + code + "\",\"loc\":\"1,2\"}").getBytes());
    }

    /** What's my IP shows the country looked up at start, on "ip_info" and on "vpn_state"; opens the location screen; an answer after the page is gone is dropped. */
    @Test
    public void whatsMyIp() throws Exception {
        File data = tmp.newFolder();
        ipCountry(data, "DE");
        // Keeps the backend started in setUp so it can be stopped once one serving the temp folder
        // is running.
        LocalBackend first = TestSupport.backend;
        TestSupport.startBackend(data);
        first.stop();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.findViewById(R.id.home_ip);
        // Each step gives a country code to serve, the name expected on screen, and the event that
        // triggers a new lookup. The first step has no event because the lookup at start must show
        // it.
        for (String[] step : new String[][]{{"DE", "Germany", null}, {"FR", "France", "ip_info"}, {"JP", "Japan", "vpn_state"}}) {
            ipCountry(data, step[0]);
            if (step[2] != null) AppExecutors.instance.post(step[2], 0);
            String shown = a.getString(R.string.h1, step[1]);
            // The text may still show the previous country, so this polls until the new formatted
            // text appears.
            TestSupport.waitFor(() -> text(root, R.id.rb).equals(shown));
            assertEquals(shown, text(root, R.id.rb));
        }
        root.findViewById(R.id.ib).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        WhatsIPFragment page = (WhatsIPFragment) a.getSupportFragmentManager().findFragmentById(R.id.home_ip);
        // After the page is removed, a late answer passed to showCountryName must be ignored
        // without throwing; the test ends by making that call.
        a.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        IpInfo late = new IpInfo();
        late.country = "DE";
        page.showCountryName(late);
    }

    /** Location screen: lookup shown (4 decimals), reload, failed lookup keeps fields, maps only when installed, ad. */
    @Test
    public void location() throws Exception {
        LocationActivity a = Robolectric.buildActivity(LocationActivity.class).setup().get();
        TestSupport.waitFor(() -> a.tvIP.getText().length() > 0);
        // Expected fields from the default backend. Latitude 50.11552 shows with 4 decimals as
        // 50.1155, while the maps link below uses 6 decimals, 50.115520.
        String[] shown = {"127.0.0.1", "Frankfurt am Main", "Hesse", "DE", "50.1155", "8.6841"};
        int[] ids = {R.id.qn, R.id.qd, R.id.qr, R.id.qf, R.id.qo, R.id.qp};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(a.getWindow().getDecorView(), ids[i]));
        assertEquals("AD_HOME", a.getSupportFragmentManager().findFragmentById(R.id.bg).getArguments().getString("AD_PLACE_ID"));

        // Clearing the IP field first proves the menu reload fills it again.
        a.tvIP.setText("");
        shadowOf(a).clickMenuItem(R.id.ml);
        TestSupport.waitFor(() -> a.tvIP.getText().length() > 0);
        assertEquals("127.0.0.1", a.tvIP.getText().toString());
        // With the lookup URL at a missing path, a reload fails and must leave the fields as they
        // were.
        AppUtils.putPref("api.ipinfo.url", AppUtils.getPref("api.base.url", "") + "missing");
        a.tvIP.setText("x");
        shadowOf(a).clickMenuItem(R.id.ml);
        // There is no change to wait for, so the test sleeps to let the failed request return,
        // then idles to run anything it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x", a.tvIP.getText().toString());

        // With no app handling an https VIEW intent, tapping the map does nothing.
        a.maskView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers an activity in the maps package with a VIEW https filter, so the app's check
        // finds it and sends the intent to that package.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(maps, filter);
        shadowOf(Looper.getMainLooper()).idle();
        a.maskView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", open.getPackage());
        assertTrue(open.getDataString().contains("center=50.115520,8.684170"));
    }

    /** Connection test: progress, then success with the time, or failure at a dead address. */
    @Test
    public void connectionTest() throws Exception {
        View page = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.home_test);
        page.findViewById(R.id.dj).performClick();
        // The progress view shows while the test request runs and goes away when it ends.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly).getVisibility());
        TestSupport.waitFor(() -> page.findViewById(R.id.ly).getVisibility() == View.GONE);
        // Success shows the round trip time in whole milliseconds.
        assertTrue(text(page, R.id.r1).matches("Connection OK \\(\\d+ ms\\)"));
        // After the test URL is pointed at a missing path, tapping the result text runs the test
        // again, and this time it fails.
        AppUtils.putPref("api.test.url", AppUtils.getPref("api.base.url", "") + "missing");
        page.findViewById(R.id.r1).performClick();
        String failed = page.getContext().getString(R.string.test_failed);
        TestSupport.waitFor(() -> text(page, R.id.r1).equals(failed));
        assertEquals(failed, text(page, R.id.r1));
    }
}
