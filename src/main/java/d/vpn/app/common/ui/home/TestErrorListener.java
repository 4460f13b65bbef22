/*
 * Error handler for the connection test. It hides the progress bar, shows the check button again,
 * clears the icon's selected state and shows the failure title.
 */
package d.vpn.app.common.ui.home;

import android.view.View;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

public class TestErrorListener implements Consumer<Throwable> {
    public final TestConnectionFragment fragment;

    public TestErrorListener(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        // A fragment with no context is detached, so its views are left alone.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.tvCheckBtn.setVisibility(View.VISIBLE);
        fragment.ivCheckIcon.setSelected(false);
        fragment.tvCheckTitle.setText(R.string.test_failed);
    }
}
