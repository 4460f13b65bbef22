package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the analytics instance that the Application sets at start.
 */
public final class AnalyticsHolder {
    public FirebaseAnalytics firebaseAnalytics;

    public static final class Singleton {
        public static final AnalyticsHolder INSTANCE = new AnalyticsHolder();
    }
}
