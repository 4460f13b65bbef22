/*
 * Looks up an ad placement's AdRequest by placeId in a JSON array read from the app's assets. The
 * array is parsed on the first call and kept in configs. getConfig is synchronized, so concurrent
 * first calls parse the file only once. One shared instance lives in Holder.
 */
package core.lib.app.base.ads.manager;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import app.util.AppUtils;
import app.vpn.server.AdRequest;

/**
 * The ad placements shipped in assets/ad_config.json.
 */
public final class AdConfigManager {
    public AdRequest[] configs;

    public static final class Holder {
        public static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public synchronized AdRequest getConfig(String placeId) {
        if (configs == null) {
            try (Reader reader = new InputStreamReader(AppUtils.appContext.getAssets().open("ad_config.json"), StandardCharsets.UTF_8)) {
                configs = new Gson().fromJson(reader, AdRequest[].class);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read returns null and leaves configs unset, so the next call tries
                // again.
                return null;
            }
        }
        for (AdRequest config : configs) {
            // The first matching entry wins; when nothing matches, the method returns null.
            if (config.adPlaceID.equals(placeId)) {
                return config;
            }
        }
        return null;
    }
}
