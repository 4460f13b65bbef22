package com.dradatro.app.anyvpn.ui.location;

import io.reactivex.functions.Consumer;

/**
 * A failed lookup leaves the fields as they were.
 */
public final class LocationErrorHandler implements Consumer<Throwable> {
    public static final LocationErrorHandler INSTANCE = new LocationErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
