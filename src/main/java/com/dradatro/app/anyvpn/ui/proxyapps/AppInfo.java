package com.dradatro.app.anyvpn.ui.proxyapps;

import android.content.pm.ApplicationInfo;

/**
 * An installed app and whether the VPN carries it.
 */
public class AppInfo {
    public final ApplicationInfo applicationInfo;
    public final String label;
    public boolean selected;

    public AppInfo(ApplicationInfo applicationInfo, String label, boolean selected) {
        this.applicationInfo = applicationInfo;
        this.label = label;
        this.selected = selected;
    }
}
