/*
 * When called, returns every installed application as an AppInfo with its label and check state,
 * sorted by label. An app is checked when the activity's allSelected flag is set, or otherwise
 * when its package name is in the saved allowed set.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.util.AppUtils;

/**
 * The installed apps by name, each checked when all apps are chosen or it was saved.
 */
public class AppListLoader implements java.util.concurrent.Callable<List<AppInfo>> {
    public final AppsManagerActivity activity;

    public AppListLoader(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<AppInfo> call() {
        PackageManager manager = activity.getPackageManager();
        Set<String> saved = AppUtils.getAllowedApps(AppUtils.appContext);
        List<AppInfo> apps = new ArrayList<>();
        // Flags 0 asks for no extra metadata on each ApplicationInfo.
        for (ApplicationInfo info : manager.getInstalledApplications(0)) {
            apps.add(new AppInfo(info, String.valueOf(info.loadLabel(manager)),
                    activity.allSelected || saved.contains(info.packageName)));
        }
        // Ignoring case puts "alpha" before "Beta"; a plain compareTo would put "Beta" first,
        // because upper-case letters sort before lower-case ones.
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }
}
