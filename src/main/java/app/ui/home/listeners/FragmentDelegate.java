/*
 * Base for the connect page's delegates, each naming its layout.
 */
package app.ui.home.listeners;

import android.app.Activity;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;

/**
 * Holds a connect page's views for its fragment.
 */
public abstract class FragmentDelegate {
    public ConnectFragment fragment;
    public Activity activity;

    public FragmentDelegate(ConnectFragment fragment) {
        this.fragment = fragment;
        // The activity is read once here and not refreshed, so it is whatever the fragment
        // returned at construction.
        this.activity = fragment.getLifecycleActivity();
    }

    public abstract int getLayoutId();
}
