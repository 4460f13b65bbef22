/*
 * Holds one ad request's state for a placement. The network's callback objects call onLoaded or
 * onFailed, which store the ad and pass the outcome to listener. isLoaded is true only from
 * onLoaded with a non-null ad until destroy, and notifyClosed forwards the ad's close to
 * dismissListener.
 */
package app.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.callback.AdListener;
import app.vpn.server.AdSource;
import d.vpn.app.common.ui.home.AdDismissListener;

/**
 * One ad loaded, or loading, for a placement from one source.
 */
public class BaseAd {
    public final Context context;
    public final String placeId;
    public final String adId;
    public final AdSource adSource;
    public Object ad;
    public boolean loaded;
    public int count;
    public long startTime;
    public AdListener listener;
    public AdEventHandler internalListener;
    public AdDismissListener dismissListener;

    public BaseAd(Context context, String placeId, AdSource adSource) {
        this.context = context;
        this.placeId = placeId;
        this.adSource = adSource;
        // adId is copied from the source once, so a later change to adSource.adId is not seen
        // here.
        this.adId = adSource.adId;
    }

    public com.google.android.gms.ads.AdRequest.Builder buildAdRequest() {
        return new com.google.android.gms.ads.AdRequest.Builder();
    }

    public boolean isLoaded() {
        return loaded && ad != null;
    }

    /**
     * The network's ad delivered for this session.
     */
    public void onLoaded(Object ad) {
        this.ad = ad;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void onFailed(int error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public void destroy() {
        // Only native ads are released through the SDK; any other ad object is just dropped when
        // the reference is cleared.
        if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        }
        ad = null;
        loaded = false;
    }

    public void notifyClosed() {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface AdEventHandler {
        void onStarted();
    }
}
