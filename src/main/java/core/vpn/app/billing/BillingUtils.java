/*
 * Applies purchases to stored flags. Each purchase in PURCHASED state sets the pro preference and
 * posts its sku on the REMOVE_AD_NOW event, and one whose sku ends in ".premium" also sets the VIP
 * preference. Purchases in other states, and a null list, change nothing.
 */
package core.vpn.app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.event.bus.rx.AppExecutors;
import app.util.AppUtils;

/**
 * Purchased subscriptions unlock pro; a ".premium" one also VIP. Ads are then removed.
 */
public final class BillingUtils {

    public static void handlePurchases(Context context, List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AppUtils.putPref("app.inapp.pro", true);
                if (purchase.getSku().endsWith(".premium")) {
                    AppUtils.putPref("app.vip", true);
                }
                AppExecutors.instance.post("REMOVE_AD_NOW", purchase.getSku());
            }
        }
    }
}
