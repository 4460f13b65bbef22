/*
 * Wraps one BillingClient for a screen. Queries and purchases go through whenConnected, which runs
 * them at once when the client is ready and otherwise first starts a connection. Results come back
 * through Listener: setup failures, launch failures and every purchase update go to
 * onPurchaseResult, and successful updates also go to onPurchasesUpdated. The constructor
 * registers the helper as the client's purchase listener, and destroy ends the connection.
 */
package core.vpn.app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the billing client for a screen and reports to its Listener.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    public final Activity activity;
    public final Listener listener;
    public final BillingClient billingClient;

    public interface Listener {
        void onPurchaseResult(String status, boolean result);

        void onQueryPurchasesFinished(List<String> skus, List<Purchase> purchases, boolean result);

        void onPurchasesUpdated(List purchases);
    }

    public BillingHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Reports the purchased ones among skus.
     */
    public void queryPurchases(List<String> skus, String skuType) {
        whenConnected(() -> {
            Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
            // Only purchases whose sku is in skus and whose state is PURCHASED are kept; a null
            // list from the client gives an empty list.
            List<Purchase> purchases = new ArrayList<>();
            if (result.getPurchasesList() != null) {
                for (Purchase purchase : result.getPurchasesList()) {
                    if (skus.contains(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchases.add(purchase);
                    }
                }
            }
            // The flag reports only whether the query itself succeeded, not whether anything was
            // found.
            listener.onQueryPurchasesFinished(skus, purchases, result.getResponseCode() == BillingClient.BillingResponseCode.OK);
        });
    }

    public void purchase(String sku, String skuType) {
        whenConnected(() -> {
            BillingResult result = billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build());
            // Only a failed launch is reported here; the outcome of a launched flow arrives later
            // in onPurchasesUpdated.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseResult(result.getDebugMessage(), false);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Both an OK code and a non-null list are needed, so an OK result with a null list still
        // reports failure and skips onPurchasesUpdated.
        boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null;
        listener.onPurchaseResult(result.getDebugMessage(), ok);
        if (ok) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    private void whenConnected(Runnable task) {
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        // The task waits until setup finishes. If setup fails, the task is dropped and the failure
        // goes to onPurchaseResult, even when the task was a query.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    listener.onPurchaseResult(result.getDebugMessage(), false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
