/*
 * Robolectric tests for the account and subscription screens. Each test uses grant to set the
 * purchase the billing client reports and runs the screens on the main looper. It then checks the
 * shown text, the latest toast, the pro and VIP flags and the REMOVE_AD_NOW events. tearDown
 * clears granted purchases so that one test does not affect the next.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.event.bus.rx.AppExecutors;
import app.vpn.network.VpnSettings;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void tearDown() {
        // Without this, a purchase granted in one test would still be reported in the next.
        BillingClient.clearGrantedPurchases();
    }

    private static void grant(String sku, int state) throws Exception {
        // Clearing first means only the latest granted purchase exists, so each restore in
        // accountShowsEndDates sees exactly one purchase.
        BillingClient.clearGrantedPurchases();
        // The purchase JSON carries the sku, a fixed purchase time from which the expected end
        // dates follow, the given state and a token. The tests pass state 1 for purchases that
        // unlock and 2 for the one that does not.
        BillingClient.grantPurchase(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseTime\":1705320000000,"
                + "\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "sig"));
    }

    private static void idle() {
        // Runs the queued main-looper work, so posted billing callbacks have finished before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Unpaid: the end date is a placeholder and a toast says no subscription was found. */
    @Test
    public void accountWithoutPurchase() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        // With nothing granted, the end-date text uses string a7 with a placeholder date.
        assertEquals(activity.getString(R.string.a7, "xx.xx.xxxx"), text(activity, R.id.rq));
        assertEquals(activity.getString(R.string.nq), ShadowToast.getTextOfLatestToast());
    }

    /** A granted purchase shows its end date a month, a week or a year on; restore queries again. */
    @Test
    public void accountShowsEndDates() throws Exception {
        grant("vpn.subs.month01", 1);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        // A granted purchase switches the text to string a9, filled with the computed end date.
        assertEquals(activity.getString(R.string.a9, "02-15-2024"), text(activity, R.id.rq));
        grant("vpn.subs.week01", 1);
        // Tapping ro queries purchases again. Because the weekly grant replaced the monthly one,
        // the date becomes the weekly end date.
        activity.findViewById(R.id.ro).performClick();
        idle();
        assertEquals(activity.getString(R.string.a9, "01-22-2024"), text(activity, R.id.rq));
        grant("vpn.subs.month12.premium", 1);
        activity.findViewById(R.id.ro).performClick();
        idle();
        assertEquals(activity.getString(R.string.a9, "01-15-2025"), text(activity, R.id.rq));
    }

    /**
     * Opens SubActivity the way the app does, through start on a host activity, then builds it
     * from the intent that start recorded so the from extra is present. It checks that six buttons
     * exist, taps the one whose text is sku, and idles so that the billing callbacks run.
     */
    private static SubActivity subscribe(String sku) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubActivity.start(host, "server");
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ViewGroup list = sub.findViewById(R.id.sub_list);
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            if (button.getText().toString().equals(sku)) {
                button.performClick();
            }
        }
        idle();
        return sub;
    }

    /** Unpaid, a tapped subscription reports failure and unlocks nothing. */
    @Test
    public void subscriptionFailsUnpaid() {
        SubActivity sub = subscribe("vpn.subs.month01.premium");
        // With nothing granted, the flow reports failure. The toast shows sub_failed, pro stays
        // off, and the screen stays open because only onPurchasesUpdated finishes it.
        assertEquals(sub.getString(R.string.sub_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(VpnSettings.isInappPro());
        assertFalse(sub.isFinishing());
    }

    /** A pending purchase unlocks nothing; a plain one pro, a ".premium" one also VIP, and ads go. */
    @Test
    public void subscriptionUnlocks() throws Exception {
        List<Object> removed = new ArrayList<>();
        // Collects every sku posted on REMOVE_AD_NOW; the subscription is removed at the end of
        // the test.
        Disposable subscription = AppExecutors.instance.subscribe("REMOVE_AD_NOW", removed::add);
        grant("vpn.subs.week01", 2);
        subscribe("vpn.subs.week01");
        // The state-2 purchase is not in PURCHASED state, so BillingUtils sets no flag and posts
        // no event.
        assertFalse(VpnSettings.isInappPro());
        assertTrue(removed.isEmpty());

        grant("vpn.subs.month01", 1);
        // A purchased plain sku finishes the screen, sets pro but not VIP, and posts its sku
        // exactly once.
        assertTrue(subscribe("vpn.subs.month01").isFinishing());
        assertTrue(VpnSettings.isInappPro());
        assertFalse(VpnSettings.isVip());
        assertEquals(List.of("vpn.subs.month01"), removed);

        grant("vpn.subs.week01.premium", 1);
        subscribe("vpn.subs.week01.premium");
        // A sku ending in ".premium" also sets VIP.
        assertTrue(VpnSettings.isVip());
        AppExecutors.instance.unsubscribe(subscription);
    }
}
