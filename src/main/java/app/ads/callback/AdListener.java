package app.ads.callback;

import app.ads.loader.BaseAd;

/**
 * Progress of loading one ad placement.
 */
public interface AdListener {
    void onAdLoading();

    void onAdLoaded(BaseAd ad);

    void onAdFailed(int error);
}
