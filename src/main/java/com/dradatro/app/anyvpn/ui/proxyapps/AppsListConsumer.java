/*
 * Handles a successful app-list load: it hides the activity's progress, replaces the contents of
 * the activity's apps list with the result, and makes the adapter redraw every row.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import java.util.List;

import io.reactivex.functions.Consumer;

public class AppsListConsumer implements Consumer<List<AppInfo>> {
    public final AppsManagerActivity activity;

    public AppsListConsumer(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<AppInfo> apps) {
        activity.hideProgress();
        activity.apps.clear();
        activity.apps.addAll(apps);
        activity.adapter.notifyDataSetChanged();
    }
}
