/*
 * Takes a formatted end date and writes it into the activity's validText view using the string
 * resource textRes, which takes the date as its only format argument.
 */
package core.vpn.app.main.ui.account;

import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows the subscription's end date with the given text.
 */
public class ValidTextConsumer implements Consumer<String> {
    public final AccountActivity activity;
    public final int textRes;

    public ValidTextConsumer(AccountActivity activity, int textRes) {
        this.activity = activity;
        this.textRes = textRes;
    }

    @Override
    public void accept(String date) {
        activity.validText.setText(activity.getString(textRes, date));
    }
}
