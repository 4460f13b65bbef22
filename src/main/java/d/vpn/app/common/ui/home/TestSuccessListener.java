/*
 * Success handler for the connection test. It hides the progress bar, shows the check button,
 * marks the icon as selected and shows the elapsed time.
 */
package d.vpn.app.common.ui.home;

import android.view.View;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

/**
 * The test page answered: success and the time it took.
 */
public class TestSuccessListener implements Consumer<Object> {
    public final TestConnectionFragment fragment;
    public final long startTime;

    public TestSuccessListener(TestConnectionFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object page) {
        // A fragment with no context is detached, so its views are not touched.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.tvCheckBtn.setVisibility(View.VISIBLE);
        fragment.ivCheckIcon.setSelected(true);
        // The milliseconds since startTime fill the test_success string; a test started at 1000
        // and answered at 1350 shows 350.
        fragment.tvCheckTitle.setText(fragment.getString(R.string.test_success, System.currentTimeMillis() - startTime));
    }
}
