/*
 * Shows when the user's subscription runs out. Each time the screen resumes, or the restore button
 * is clicked, restorePurchase asks the BillingHelper about six subscription SKUs. The helper
 * answers through onQueryPurchasesFinished, which turns the first purchase into an expiry date and
 * hands it, with a text resource, to ValidTextConsumer on the main thread. The helper is created
 * in initData and released in onDestroy.
 */
package com.dradatro.app.anyvpn.ui.user;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.app.any.vpn.R;

import core.vpn.app.billing.BillingHelper;
import core.vpn.app.billing.BillingUtils;
import app.vpn.client.core.ui.BaseActivity;
import core.vpn.app.main.ui.account.ValidTextConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AccountActivity extends BaseActivity implements BillingHelper.Listener {
    @SuppressLint("SimpleDateFormat")
    public static final DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
    @BindView(R.id.rq)
    public TextView validText;
    @BindView(R.id.au)
    public TextView accountText;
    public BillingHelper billingHelper;

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public int getTitleResId() {
        return R.string.a4;
    }

    @Override
    public void initData() {
        // The activity serves as both the context and the listener that receives the query and
        // update callbacks.
        billingHelper = new BillingHelper(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if initData never ran, and then destroy is skipped.
        if (billingHelper != null) {
            billingHelper.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the query again each time the screen comes back, so the shown date is refreshed
        // without a click.
        restorePurchase();
    }

    @OnClick(R.id.ro)
    public void restorePurchase() {
        if (billingHelper != null) {
            // These IDs must match the cases in onQueryPurchasesFinished, because a SKU queried
            // here but missing there gets no period added.
            billingHelper.queryPurchases(Arrays.asList("vpn.subs.week01.premium", "vpn.subs.week01",
                    "vpn.subs.month01.premium", "vpn.subs.month01", "vpn.subs.month12.premium",
                    "vpn.subs.month12"), SkuType.SUBS);
        }
    }

    @Override
    public void onPurchaseResult(String status, boolean result) {
    }

    @Override
    public void onQueryPurchasesFinished(List<String> list, List<Purchase> purchases, boolean result) {
        String time;
        int textRes = R.string.a7;
        if (result && purchases != null && !purchases.isEmpty()) {

            // Expiry date: purchase time plus the subscription period of the SKU
            Purchase purchase = purchases.get(0);
            // Only the first purchase in the list is read, and any later ones are ignored.
            long timeMillis = purchase.getPurchaseTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            final String sku = purchase.getSku();

            switch (sku) {
                case "vpn.subs.month01":
                case "vpn.subs.month01.premium":
                    // Calendar clamps to the last day of the next month. For example, a purchase
                    // on the 31st of a month that is followed by a 30-day month expires on the
                    // 30th.
                    calendar.add(Calendar.MONTH, 1);
                    textRes = R.string.a9;
                    break;
                case "vpn.subs.week01.premium":
                case "vpn.subs.week01":
                    calendar.add(Calendar.DATE, 7);
                    textRes = R.string.a9;
                    break;
                case "vpn.subs.month12":
                case "vpn.subs.month12.premium":
                    calendar.add(Calendar.YEAR, 1);
                    textRes = R.string.a9;
                    break;
            }

            // For a SKU outside these cases, the date is the purchase date itself and the text
            // stays the default.
            time = dateFormat.format(calendar.getTimeInMillis());
        } else {
            // Shown in place of a date when the query failed or returned no purchases.
            time = "xx.xx.xxxx";
            Toast.makeText(this, R.string.nq, Toast.LENGTH_SHORT).show();
        }
        final int finalTextRes = textRes;
        // observeOn delivers the string to ValidTextConsumer on the Android main thread, whatever
        // thread this callback arrives on.
        Observable.just(time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValidTextConsumer(this, finalTextRes));
    }

    @Override
    public void onPurchasesUpdated(List purchases) {
        BillingUtils.handlePurchases(this, purchases);
    }
}
