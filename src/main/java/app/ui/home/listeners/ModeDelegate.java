/*
 * Base for the connect-mode page's delegates.
 */
package app.ui.home.listeners;

import android.app.Activity;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

/**
 * Holds the connect-mode page's views for its fragment.
 */
public abstract class ModeDelegate {
    public ConnectModeFragment host;
    public Activity activity;

    public ModeDelegate(ConnectModeFragment host) {
        this.host = host;
        // The activity is read once at construction and never refreshed.
        this.activity = host.getLifecycleActivity();
    }

    public abstract int getLayoutId();
}
