/*
 * Robolectric tests for the ad layer. An AdSourceLoader tries a place's ad sources and keeps a
 * static in-progress flag for each place. Loaded ads go into the AdManager list that screens take
 * them from: MainActivity's SmallNativeAdFragment, AdvancedNativeAdActivity and SplashActivity. A
 * test queues a NativeAd with AdLoader.deliverNext before a load so that a native source fills;
 * with nothing queued the sources report no fill. Flags, cache, queued ads and granted purchases
 * are all static, so tearDown resets every one of them after each test.
 */
package com.dradatro.app.anyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.callback.AdListener;
import app.ads.loader.AdSourceLoader;
import app.ads.loader.BaseAd;
import app.ads.loader.NativeAdSession;
import app.ads.manager.AdManager;
import app.util.AppUtils;
import app.vpn.server.AdRequest;
import core.lib.app.base.ads.manager.AdConfigManager;
import core.vpn.app.billing.BillingUtils;
import d.vpn.app.common.ui.home.AdDismissListener;
import io.supercharge.shimmerlayout.ShimmerLayout;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks in arrival order, as strings such as "loaded nav", so a test can assert
     * the whole sequence with one list comparison.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The same list object that loaders fill and screens consume, so the asserts and clear() calls
     * here see and change the app's real cache.
     */
    private final List<BaseAd> cache = AdManager.Holder.INSTANCE.loadedAds;

    /**
     * Every reset below targets static state that would otherwise carry into the next test.
     */
    @After
    public void tearDown() {
        // A flag left true would make the next test's load for that place do nothing, as
        // oneLoadPerPlaceUntilTimeout shows.
        for (String place : new String[]{"AD_START", "AD_HOME", "AD_CONNECT"}) {
            AdSourceLoader.setFlag(place, false);
        }
        cache.clear();
        AdLoader.clearPending();
        BillingClient.clearGrantedPurchases();
        TestSupport.stop();
    }

    /**
     * The listener records "loading" once per source tried, "loaded" with the source's
     * adFormatType, and "failed" once the sources are used up.
     */
    private AdSourceLoader loader(AdRequest place) {
        AdSourceLoader loader = new AdSourceLoader(app, place);
        loader.listener = new AdListener() {
            public void onAdLoading() { events.add("loading"); }
            public void onAdLoaded(BaseAd ad) { events.add("loaded " + ad.adSource.adFormatType); }
            public void onAdFailed(int error) { events.add("failed"); }
        };
        return loader;
    }

    private static AdRequest place(String id) {
        return AdConfigManager.Holder.INSTANCE.getConfig(id);
    }

    /**
     * Loader results arrive through main-looper tasks, so asserts on events or the cache come
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sources in order: failure only after the last; a native ad delivered after a no fill is cached and reported; disabled ones are skipped. */
    @Test
    public void sourcesInOrder() {
        // In AD_CONNECT's config two sources get tried: with nothing queued each reports "loading"
        // and no fill, and "failed" comes only after the second.
        AdSourceLoader loader = loader(place("AD_CONNECT"));
        loader.loadAds();
        idle();
        assertEquals(List.of("loading", "loading", "failed"), events);
        assertFalse(AdSourceLoader.getFlag("AD_CONNECT"));
        // Queued before the next load, this ad lets the native source fill, after the first source
        // again reports no fill.
        NativeAd ad = new NativeAd();
        AdLoader.deliverNext(ad);
        events.clear();
        loader.loadAds();
        // The flag is set synchronously by loadAds and stays set until the result arrives on the
        // looper.
        assertTrue(AdSourceLoader.getFlag("AD_CONNECT"));
        idle();
        assertEquals(List.of("loading", "loading", "loaded nav"), events);
        assertSame(ad, cache.get(0).ad);
        assertFalse(AdSourceLoader.getFlag("AD_CONNECT"));
        events.clear();
        // Both sources are disabled (adStatus false), so neither logs "loading" and failure is
        // reported at once, without idling.
        loader(new Gson().fromJson("{\"adPlaceID\":\"AD_HOME\",\"adSources\":[{\"adFormatType\":\"int\",\"adStatus\":false},"
                + "{\"adFormatType\":\"nav\",\"adStatus\":false}]}", AdRequest.class)).loadAds();
        assertEquals(List.of("failed"), events);
        assertFalse(AdSourceLoader.getFlag("AD_HOME"));
    }

    /** While a load runs a second one for the place does nothing; the 5-minute timeout frees it. */
    @Test
    public void oneLoadPerPlaceUntilTimeout() {
        // A load whose only source is "ban" is started with no listener. It does not finish here,
        // so AD_HOME's flag stays set. The native ad queued next is left for the second loader.
        new AdSourceLoader(app, new Gson().fromJson("{\"adPlaceID\":\"AD_HOME\",\"adSources\":[{\"adFormatType\":"
                + "\"ban\",\"adStatus\":true}]}", AdRequest.class)).loadAds();
        AdLoader.deliverNext(new NativeAd());
        AdSourceLoader second = loader(place("AD_HOME"));
        second.loadAds();
        // At four minutes the first load still holds the place, so the second loader's call logged
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(events.isEmpty() && AdSourceLoader.getFlag("AD_HOME"));
        // One more minute reaches the five-minute timeout, which clears the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(AdSourceLoader.getFlag("AD_HOME"));
        // Now the load runs and takes the native ad queued earlier.
        second.loadAds();
        idle();
        assertEquals(List.of("loading", "loaded nav"), events);
    }

    /** No load where "notLoadAds" is set, nor once a purchase made the user pro. */
    @Test
    public void noAdsWhereBlockedOrForPro() throws Exception {
        // With this pref set, loadAds returns without a callback or setting the flag.
        AppUtils.putPref("notLoadAds", true);
        loader(place("AD_HOME")).loadAds();
        AppUtils.putPref("notLoadAds", false);
        // The second load is blocked by pro status alone, because "notLoadAds" was just reset.
        grantPro();
        loader(place("AD_HOME")).loadAds();
        idle();
        assertFalse(AdSourceLoader.getFlag("AD_HOME"));
        assertTrue(events.isEmpty());
    }

    /**
     * Registers a purchased subscription (purchaseState 1) and passes the "subs" query result to
     * BillingUtils.handlePurchases, which makes the user pro. The idle runs the updates it posts,
     * such as clearing the home ad slot.
     */
    private void grantPro() throws Exception {
        BillingClient.grantPurchase(new Purchase("{\"productId\":\"vpn.subs.month01\",\"purchaseTime\":1000,"
                + "\"purchaseState\":1,\"purchaseToken\":\"t\"}", "sig"));
        BillingUtils.handlePurchases(app, BillingClient.newBuilder(app).setListener((r, p) -> { }).build()
                .queryPurchases("subs").getPurchasesList());
        idle();
    }

    /** Home ad: shimmer until an ad comes, then a new load's ad, its icon shown at full width; a cached one at most every 10 s; a purchase removes it. */
    @Test
    public void homeAd() throws Exception {
        TestSupport.startApp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SmallNativeAdFragment fragment = (SmallNativeAdFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag("AD_HOME");
        ViewGroup root = (ViewGroup) fragment.getView();
        ViewGroup container = fragment.mAdNativeContainer;
        // Until an ad is shown, the fragment's first child is a ShimmerLayout placeholder.
        assertTrue(root.getChildAt(0) instanceof ShimmerLayout);
        AdLoader.deliverNext(new NativeAd().setHeadline("First"));
        // The pause and resume makes the fragment load, and after idling the queued ad replaces
        // the placeholder with mAdNativeContainer.
        main.pause().resume();
        idle();
        assertSame(container, root.getChildAt(0));
        // The headline is shown with a trailing space. An ad with no body leaves the body view
        // invisible.
        assertEquals("First ", text(container, R.id.bo));
        assertEquals(View.INVISIBLE, container.findViewById(R.id.bh).getVisibility());

        AdLoader.deliverNext(new NativeAd().setHeadline("Second").setBody("b").setIcon(new NativeAd.Image(new ColorDrawable(Color.RED))));
        // This ad goes into the cache only; the resume just after is within 10 s of the last shown
        // ad, so the cache still holds it.
        new AdSourceLoader(app, place("AD_HOME")).loadAds();
        idle();
        main.pause().resume();
        assertEquals(1, cache.size());
        // Moving lastAdTime back 10 001 ms puts the last show more than 10 s ago, so the next
        // resume takes the cached ad and empties the cache.
        fragment.lastAdTime -= 10_001;
        main.pause().resume();
        assertEquals("Second ", text(container, R.id.bo));
        assertEquals("b", text(container, R.id.bh));
        // With an icon set, the icon view's width is set to ad_icon_size.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.ad_icon_size), container.findViewById(R.id.bi).getLayoutParams().width);
        assertTrue(cache.isEmpty());

        grantPro();
        // The purchase empties the container without another resume.
        assertEquals(0, container.getChildCount());
    }

    /** A purchase while the home slot still shows its placeholder leaves the slot empty. */
    @Test
    public void purchaseRemovesPlaceholder() throws Exception {
        TestSupport.startApp();
        SmallNativeAdFragment fragment = (SmallNativeAdFragment) Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("AD_HOME");
        ViewGroup root = (ViewGroup) fragment.getView();
        assertTrue(root.getChildAt(0) instanceof ShimmerLayout);
        grantPro();
        // The placeholder is swapped for the container, which stays empty.
        assertSame(fragment.mAdNativeContainer, root.getChildAt(0));
        assertEquals(0, fragment.mAdNativeContainer.getChildCount());
    }

    /**
     * The activity reads the place and ad id from these extras to pick a cached ad.
     */
    private AdvancedNativeAdActivity fullScreen() {
        Intent intent = new Intent(app, AdvancedNativeAdActivity.class)
                .putExtra("ad_place_id", "AD_START").putExtra("ad_id", "start-native");
        return Robolectric.buildActivity(AdvancedNativeAdActivity.class, intent).setup().get();
    }

    /** A cached loaded ad is shown full screen and close finishes it. */
    @Test
    public void fullScreenAd() {
        NativeAd ad = new NativeAd().setHeadline("Full");
        AdLoader.deliverNext(ad);
        // The ad is loaded into the cache first, because the activity only takes ads that are
        // already there.
        new AdSourceLoader(app, place("AD_START")).loadAds();
        idle();
        AdvancedNativeAdActivity activity = fullScreen();
        // Taking the ad for display removes it from the cache.
        assertEquals("Full ", text(activity.getWindow().getDecorView(), R.id.c6));
        assertTrue(cache.isEmpty());
        View close = activity.findViewById(R.id.bl);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Close both finishes the activity and destroys the NativeAd.
        assertTrue(activity.isFinishing() && ad.isDestroyed());
    }

    /** Without a matching ad MainActivity opens; a cached ad that is not loaded is dropped and reported closed. */
    @Test
    public void fullScreenWithoutUsableAd() {
        // With an empty cache the activity starts MainActivity and finishes.
        AdvancedNativeAdActivity activity = fullScreen();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A session built for AD_START's first source but never loaded: the activity finds it but
        // cannot show it.
        NativeAdSession bad = new NativeAdSession(app, "AD_START", place("AD_START").adSources.get(0));
        bad.dismissListener = new AdDismissListener(null) {
            public void onDismissed() { events.add("closed"); }
        };
        cache.add(bad);
        activity = fullScreen();
        // The unusable ad is dropped from the cache and its dismiss listener fires. In this case
        // no MainActivity is started.
        assertEquals(List.of("closed"), events);
        assertTrue(cache.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Each call consumes one started intent, so two calls return the next two in turn, and null
     * once none are left.
     */
    private static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A later start shows the loaded start ad over the main screen; without an ad it goes on to the main screen. */
    @Test
    public void startAd() {
        // Privacy accepted lets the splash go on past the consent step.
        AppUtils.putPref("accept_privacy", true);
        AdLoader.deliverNext(new NativeAd().setHeadline("Start"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // With an ad loaded, the splash starts both MainActivity and AdvancedNativeAdActivity;
        // comparing as sets leaves their order open.
        assertEquals(java.util.Set.of(MainActivity.class.getName(), AdvancedNativeAdActivity.class.getName()),
                java.util.Set.of(started(splash), started(splash)));
        // With the cache empty and nothing queued, the second splash has no ad to show.
        cache.clear();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertNull(started(splash));
        assertTrue(splash.isFinishing());
    }
}
