package app.ads.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.loader.BaseAd;

/**
 * Loaded ads waiting to be shown.
 */
public final class AdManager {
    public final List<BaseAd> loadedAds = new CopyOnWriteArrayList<>();

    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /**
     * The first cached ad of this placement, ready or not.
     */
    public BaseAd get(String placeId) {
        for (BaseAd ad : loadedAds) {
            if (placeId.equals(ad.placeId)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * A shown ad leaves the cache.
     */
    public void show(BaseAd ad) {
        remove(ad);
    }

    public void remove(BaseAd ad) {
        loadedAds.remove(ad);
    }
}
