/*
 * Handles a failed app-list load: it prints the stack trace and hides the progress, and leaves the
 * current list unchanged.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import io.reactivex.functions.Consumer;

public class AppsLoadErrorHandler implements Consumer<Throwable> {
    public final AppsManagerActivity activity;

    public AppsLoadErrorHandler(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        activity.hideProgress();
    }
}
