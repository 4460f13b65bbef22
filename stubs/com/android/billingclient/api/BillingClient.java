// Stand-in for the billing client: no app store is reachable, so nothing is ever bought unless a test grants it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {
    /** Purchases granted by tests; the only purchases that exist. */
    private static final List<Purchase> GRANTED = Collections.synchronizedList(new ArrayList<>());

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    /** Test hook: from now on queryPurchases lists this purchase and a flow for its sku completes. */
    public static void grantPurchase(Purchase purchase) {
        GRANTED.add(purchase);
    }

    /** Test hook: drops every granted purchase. */
    public static void clearGrantedPurchases() {
        GRANTED.clear();
    }

    /**
     * The context is ignored here; every client is a local one answering only from the granted
     * purchases.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, and build works without it, unlike the Play Billing Library,
         * whose build throws when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new LocalClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** Answers from the granted purchases only; callbacks arrive on the main thread. */
    private static final class LocalClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        LocalClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Setup here always finishes with OK on the main thread and
            // onBillingServiceDisconnected is never called, unlike the library, where setup can
            // fail or the connection can drop.
            handler.post(() -> {
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }

        /** Also drops callbacks not yet delivered. */
        @Override
        public void endConnection() {
            ready = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // The sku type is ignored: in-app and subscription queries alike get every granted
            // purchase, whereas the library lists only purchases of the type asked for.
            List<Purchase> owned;
            synchronized (GRANTED) {
                owned = new ArrayList<>(GRANTED);
            }
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
        }

        /** The flow completes only for a granted sku; otherwise it reports the user cancelled. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The activity and sku type are ignored, and a granted sku completes again with OK,
            // where the library reports an item already owned.
            Purchase match = null;
            synchronized (GRANTED) {
                for (Purchase purchase : GRANTED) {
                    if (purchase.getSku().equals(params.getSku())) {
                        match = purchase;
                        break;
                    }
                }
            }
            Purchase bought = match;
            handler.post(() -> {
                if (bought != null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                            Collections.singletonList(bought));
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                }
            });
            return result(BillingResponseCode.OK, "");
        }
    }
}
