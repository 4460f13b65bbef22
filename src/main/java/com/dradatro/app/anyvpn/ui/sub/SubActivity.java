/*
 * Shows one button per id in SKUS inside sub_list; a tap starts a subscription purchase through
 * BillingHelper. The activity is the helper's Listener. Every purchase result becomes a toast, and
 * a successful purchase update is handed to BillingUtils.handlePurchases before the screen
 * finishes. The helper is created in initData and its connection is ended in onDestroy.
 */
package com.dradatro.app.anyvpn.ui.sub;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.app.any.vpn.R;

import java.util.Arrays;
import java.util.List;

import app.vpn.client.core.ui.BaseActivity;
import core.vpn.app.billing.BillingHelper;
import core.vpn.app.billing.BillingUtils;

/**
 * Offers the six subscriptions; a completed purchase unlocks pro.
 */
public class SubActivity extends BaseActivity implements BillingHelper.Listener {
    /**
     * Buttons appear in this order, and each shows its raw id as its text.
     */
    public static final List<String> SKUS = Arrays.asList("vpn.subs.week01.premium", "vpn.subs.week01",
            "vpn.subs.month01.premium", "vpn.subs.month01", "vpn.subs.month12.premium", "vpn.subs.month12");

    public BillingHelper billingHelper;

    /**
     * Starts the screen with the caller's tag under the "from" extra; a null activity does
     * nothing.
     */
    public static void start(Activity activity, String from) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, SubActivity.class).putExtra("from", from));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub;
    }

    @Override
    public int getTitleResId() {
        return R.string.sub_title;
    }

    @Override
    public void initData() {
        billingHelper = new BillingHelper(this, this);
        LinearLayout list = findViewById(R.id.sub_list);
        for (String sku : SKUS) {
            Button button = new Button(this);
            button.setText(sku);
            // Each lambda captures its own sku, so a tap buys exactly the subscription its button
            // shows.
            button.setOnClickListener(v -> billingHelper.purchase(sku, SkuType.SUBS));
            list.addView(button);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingHelper is only assigned in initData, so it can still be null here.
        if (billingHelper != null) {
            billingHelper.destroy();
        }
    }

    @Override
    public void onPurchaseResult(String status, boolean result) {
        // The status text is ignored; only result decides between the done and failed messages.
        Toast.makeText(this, result ? getString(R.string.sub_done) : getString(R.string.sub_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryPurchasesFinished(List<String> list, List<Purchase> purchases, boolean result) {
    }

    @Override
    public void onPurchasesUpdated(List purchases) {
        // This runs only after a successful update, so the screen closes only then; a failed
        // purchase only shows a toast and leaves the screen open.
        BillingUtils.handlePurchases(this, purchases);
        finish();
    }
}
