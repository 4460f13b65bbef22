/*
 * Loads one ad for a placement by walking its configured source list in order until one source
 * loads, as either an interstitial or a native ad. loadAds first checks pro status and a country
 * restriction, then claims the placement's static busy flag so only one load per placement runs at
 * a time. It arms a five-minute timeout on the handler and starts at source 0. Each attempt's
 * AdLoadCallback either stores the loaded session in the ad manager and clears the flag, or moves
 * on to the next source through sourceIndex. Running out of sources clears the flag and reports
 * failure, and run acts as the timeout, clearing the flag and dropping sessions when nothing has
 * loaded.
 */
package app.ads.loader;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.List;

import app.ads.callback.AdListener;
import app.ads.manager.AdManager;
import app.util.AppUtils;
import app.vpn.network.VpnSettings;
import app.vpn.server.AdRequest;
import app.vpn.server.AdSource;

/*
 Load ADS and manage its state
 */
public class AdSourceLoader implements Runnable {
    /**
     * Busy flags, one per placement id, are static and so shared by every loader instance in the
     * process; a flag is true while a load for that placement is in progress.
     */
    public static boolean adStartFlag = false;
    public static boolean adConnectFlag = false;
    public static boolean adHomeFlag = false;
    public static boolean adExtraFlag = false;

    public Context context;
    public AdRequest adConfig;
    public InterstitialAdSession interstitialAd;
    public NativeAdSession nativeAd;
    public Handler handler;
    public List<AdSource> adSources;
    public AdListener listener;
    /**
     * Index of the next source to try: loadSource increments it before starting an attempt, so
     * while source n is loading it holds n + 1.
     */
    public int sourceIndex;

    public AdSourceLoader(Context context, AdRequest adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        this.adSources = adConfig.adSources;
        // A Handler built with no looper argument binds to the constructing thread's looper, and
        // the timeout runnable runs there.
        this.handler = new Handler();
    }

    /**
     * Maps the four known placement ids to their flags; any other id reads as false, so it is
     * never treated as busy.
     */
    public static boolean getFlag(String adPlaceId) {
        boolean flag = false;
        switch (adPlaceId) {
            case "AD_START":
                flag = adStartFlag;
                break;
            case "AD_EXTRA":
                flag = adExtraFlag;
                break;
            case "AD_HOME":
                flag = adHomeFlag;
                break;
            case "AD_CONNECT":
                flag = adConnectFlag;
                break;
        }
        return flag;
    }

    /**
     * Ids outside the four known ones are ignored, so such placements never get a busy flag and
     * can start overlapping loads.
     */
    public static void setFlag(String adPlaceId, boolean val) {
        switch (adPlaceId) {
            case "AD_START":
                adStartFlag = val;
                break;
            case "AD_EXTRA":
                adExtraFlag = val;
                break;
            case "AD_HOME":
                adHomeFlag = val;
                break;
            case "AD_CONNECT":
                adConnectFlag = val;
                break;
        }
    }

    /**
     * Drops this loader's references to both sessions, clearing the native session's AdLoader
     * field before letting it go; no method is called on either session.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.adLoader = null;
            nativeAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /*
     * Load Ad using Ad source list
     * */
    public void loadAds() {
        // Pro users never load ads, and no flag or timeout is set for them.
        if (VpnSettings.isInappPro()) {
            return;
        }
        if (!AppUtils.isExempt()) {
            Context ctx = AppUtils.appContext;
            // restricted by mobile country code or by locale country
            Configuration conf = ctx.getResources().getConfiguration();
            // Restriction is decided first by the mobile country code in the configuration,
            // matched against a fixed list; the locale country is checked only when no code
            // matches.
            int mcc = conf.mcc;
            int[] matchCodes = new int[]{0x1B0, 0x1D3, 0x170, 0x2DE, 0x19E};
            boolean restricted = false;
            for (int code : matchCodes) {
                if (mcc == code) {
                    restricted = true;
                    break;
                }
            }
            if (!restricted) {
                String[] codes = new String[]{"ir", "kp", "cu", "ve", "mm"};
                String country = conf.locale.getCountry();
                for (String code : codes) {
                    // The locale country comparison ignores case.
                    if (code.equalsIgnoreCase(country)) {
                        restricted = true;
                        break;
                    }
                }
            }
            // block ads loading in restricted countries
            if (AppUtils.getBoolean(ctx, "notLoadAds", restricted))
                return;
        }
        // A placement that is already loading is not loaded again; setting the flag right after
        // the check claims the placement for this loader.
        if (getFlag(adConfig.adPlaceID))
            return;
        setFlag(adConfig.adPlaceID, true);
        // Any earlier timeout posted by this loader is removed, so only the newest 300,000 ms
        // timeout is pending.
        handler.removeCallbacks(this);
        // 5 min timout to load ads
        handler.postDelayed(this, 5 * 60 * 1000);
        // The walk restarts from the first source.
        sourceIndex = 0;
        loadSource(0);
    }

    /**
     * Tries the source at the given index; callers pass sourceIndex, which equals the index to
     * try. Disabled sources, and native sources while native ads are blocked, skip straight to the
     * next source by recursion. When the index reaches the list size the walk ends: sourceIndex
     * resets, the flag clears and the listener gets -1. Example: with two sources and the first
     * disabled, loadSource(0) raises sourceIndex to 1 and calls loadSource(1), which raises it to
     * 2 and starts a load; if that load fails, onAdFailed sees 2 >= 2 and reports the failure.
     */
    public final void loadSource(int source) {
        if (source < adSources.size()) {
            sourceIndex++;
            AdSource adSource = adSources.get(source).parse(adConfig);
            // A format other than "int" or "nav" starts no load and fires no callback, so the flag
            // stays set until the timeout in run clears it.
            switch (adSource.adFormatType) {
                case "int":
                    if (adSource.adStatus) {
                        interstitialAd = new InterstitialAdSession(context, adConfig.adPlaceID, adSource);
                        // The source weight is copied onto the session's count field.
                        interstitialAd.count = adSource.adWeight;
                        interstitialAd.listener = new AdLoadCallback();
                        // The load result arrives through InterstitialLoadListener, which holds
                        // the session.
                        InterstitialAd.load(context, interstitialAd.adId, interstitialAd.buildAdRequest().build(), new InterstitialLoadListener(interstitialAd));
                        // mark the time
                        interstitialAd.startTime = System.currentTimeMillis();
                        // notify loading started
                        AdListener adLoadCallback = interstitialAd.listener;
                        // The callback was just assigned, so this forwards the loading notice to
                        // the loader's own listener through AdLoadCallback.onAdLoading.
                        if (adLoadCallback != null) {
                            adLoadCallback.onAdLoading();
                        }
                        // notify internal handler
                        BaseAd.AdEventHandler eventListener = interstitialAd.internalListener;
                        if (eventListener != null) {
                            eventListener.onStarted();
                        }
                    } else {
                        // A disabled source is skipped and the next one is tried.
                        loadSource(sourceIndex);
                    }
                    break;
                case "nav":
                    // While native ads are blocked, every native source is skipped, even an
                    // enabled one.
                    if (VpnSettings.isNativeAdBlocked()) {
                        loadSource(sourceIndex);
                    } else if (adSource.adStatus) {
                        nativeAd = new NativeAdSession(context, adConfig.adPlaceID, adSource);
                        nativeAd.count = adSource.adWeight;
                        nativeAd.listener = new AdLoadCallback();

                        // The AdLoader callbacks are tied to this session: loaded native ads go to
                        // NativeAdLoadedListener.
                        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAd.adId)
                                .forNativeAd(new NativeAdLoadedListener(nativeAd))
                                .withAdListener(new NativeAdFailListener(nativeAd))
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        .build());

                        // set video mute settings
                        // set AdChoice position to top right
                        boolean mute = AppUtils.getPref("app.ads.mute", Boolean.TRUE);
                        VideoOptions vidOptions = new VideoOptions.Builder()
                                .setStartMuted(mute)
                                .build();
                        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .setVideoOptions(vidOptions)
                                .build());

                        // Dont remove below event handler
                        builder.withAdListener(new NativeAdEventListener(nativeAd));
                        // The built loader is kept on the session so that release can drop it.
                        nativeAd.adLoader = builder.build();
                        nativeAd.adLoader.loadAd(nativeAd.buildAdRequest().build());
                        // mark the time
                        nativeAd.startTime = System.currentTimeMillis();
                        // notify loading started
                        AdListener adLoadCallback = nativeAd.listener;
                        if (adLoadCallback != null) {
                            adLoadCallback.onAdLoading();
                        }
                        // notify internal handler
                        BaseAd.AdEventHandler eventListener = nativeAd.internalListener;
                        if (eventListener != null) {
                            eventListener.onStarted();
                        }
                    } else {
                        loadSource(sourceIndex);
                    }
                    break;
            }
        } else {
            // Reset all sources on failed
            sourceIndex = 0;
            // Clearing the flag lets the next loadAds call for this placement start again.
            setFlag(adConfig.adPlaceID, false);
            if (listener != null)
                listener.onAdFailed(-1);
        }
    }

    /**
     * Timeout runnable posted by loadAds. Only the current session is examined, interstitial
     * first; if it has not loaded, or no session exists, the placement flag clears and the
     * sessions are released so a later loadAds can retry.
     */
    @Override
    public void run() {
        boolean loaded = false;
        if (interstitialAd != null) {
            loaded = interstitialAd.loaded;
        } else if (nativeAd != null) {
            loaded = nativeAd.loaded;
        }
        // remove active flag on timeout
        if (!loaded) {
            setFlag(adConfig.adPlaceID, false);
            release();
        }
    }

    /*
     * Ad callbacks, retry the next source if failed
     * and reset the place flag
     * */
    public class AdLoadCallback implements AdListener {
        @Override
        public void onAdLoading() {
            if (listener != null)
                listener.onAdLoading();
        }

        @Override
        public void onAdLoaded(BaseAd session) {
            // A successful load cancels the pending timeout before the session joins the shared
            // loaded-ads list, so run cannot release it afterwards.
            handler.removeCallbacks(AdSourceLoader.this);
            AdManager.Holder.INSTANCE.loadedAds.add(session);
            setFlag(adConfig.adPlaceID, false);
            if (listener != null)
                listener.onAdLoaded(session);
        }

        @Override
        public void onAdFailed(int error) {
            // sourceIndex already points past the failed source; once it reaches the list size no
            // source remains, so the timeout is cancelled and the SDK error code is passed on.
            // sourceIndex is not reset here; loadAds resets it.
            if (sourceIndex >= adSources.size()) {
                handler.removeCallbacks(AdSourceLoader.this);
                setFlag(adConfig.adPlaceID, false);
                if (listener != null)
                    listener.onAdFailed(error);
            } else {
                AdSourceLoader.this.loadSource(sourceIndex);
            }
        }
    }
}
