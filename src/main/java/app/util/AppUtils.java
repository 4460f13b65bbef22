/*
 * Static helpers: preference reads and writes, a JSON POST returned as an Observable, traffic
 * counters, network and package info, and intents for email, the store page and screens. Several
 * helpers read appContext, which must be set before they run.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.analytics.AnalyticsHolder;
import d.vpn.app.common.net.HttpRequest;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * App-wide helpers. Settings live in the "app_vpn2" preferences file.
 */
public final class AppUtils {
    public static Context appContext;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_vpn2", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or def when the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPref(String key, T def) {
        // getAll reads the file's whole map and the cast is unchecked, so a def of another type
        // than the stored value fails only where the caller uses the result, e.g. an int read with
        // def false.
        Object value = getPrefs(appContext).getAll().get(key);
        return value == null ? def : (T) value;
    }

    @SuppressWarnings("unchecked")
    public static void putPref(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(appContext).edit();
        // The runtime type picks the typed setter; any other type, null included, is stored as its
        // string form, so null becomes the text null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // A Set is assumed to hold strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk later.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    /**
     * The packages chosen on the apps screen ("app_list").
     */
    public static Set<String> getAllowedApps(Context context) {
        // A copy is returned so callers never change the set the preferences hold; a missing key
        // gives an empty set.
        return new HashSet<>(getPrefs(context).getStringSet("app_list", Collections.<String>emptySet()));
    }

    /**
     * Installs marked exempt skip the region rule for ads and the hourly server update.
     */
    public static boolean isExempt() {
        // A missing key counts as not exempt.
        return getPref("app.exempt", false);
    }

    /**
     * POSTs body as JSON to the API address plus path and parses the answer as type.
     */
    public static <T> Observable<T> request(String path, Object body, Class<T> type) {
        // The base comes from the api.base.url preference with a default, and path is appended as
        // is, e.g. a base ending in a slash plus servers gives one slash.
        HttpRequest<T> request = new HttpRequest<>(getPref("api.base.url", "https://servers-a.example/") + path, type);
        request.body = new Gson().toJson(body);
        // The body is serialized now, but the request runs only when subscribed, on the io
        // scheduler.
        return Observable.fromCallable(request).subscribeOn(Schedulers.io());
    }

    public static long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * Both the download figure and total received read the device-wide received counter, not this
     * app's traffic alone.
     */
    public static long getDownloadBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getUploadBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Any lookup failure gives null, which callers turn into an empty name and code 0.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceInfo() {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nApp: " + getVersionName() + " (" + getVersionCode() + ")";
    }

    public static void sendEmail(String to, String subject, String body) {
        // SENDTO with a mailto address keeps the choice to email apps; NEW_TASK is needed because
        // the app context is not an activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void sendFeedbackEmail(Activity activity, String to, String subject) {
        // The blank lines leave room for the user's text above the device details.
        sendEmail(to, subject, "\n\n\n" + getDeviceInfo());
    }

    public static void openRatePage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * A rated app no longer shows the rating prompt.
     */
    public static void setRated(boolean rated) {
        // The flag is inverted: rate_view holds whether the prompt may still show.
        putPref("rate_view", !rated);
    }

    public static void logEvent(String name) {
        // Events are dropped until the analytics instance is set.
        if (AnalyticsHolder.Singleton.INSTANCE.firebaseAnalytics != null) {
            AnalyticsHolder.Singleton.INSTANCE.firebaseAnalytics.logEvent(name, null);
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
