/*
 * Static helpers that home fragments call on connection events: a toast when a limit is reached,
 * an exit confirmation dialog, and opening the connection report. onVpnStatusChanged and
 * onConnectionStateChanged both end in onConnectionChanged, which acts only when the VPN is
 * connected. Each helper first checks that the fragment still has a context or activity.
 */
package core.vpn.app.client.ui.home;

import android.widget.Toast;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.util.AppUtils;
import app.vpn.connection.VpnConnection;
import d.l.a.b.l.dialog.BaseDialog;
import d.l.a.b.l.mvp.BaseFragment;

/**
 * What the home pages do on connection changes.
 */
public final class FragmentHelper {

    public static void showLimitReached(BaseFragment fragment, String limitReachingText, String remainingTimeText) {
        // A fragment with no context is detached, so no toast is shown.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), limitReachingText + " " + remainingTimeText, Toast.LENGTH_LONG).show();
        }
    }

    public static void onConnectionStateChanged(BaseFragment fragment, int connectionState) {
        // Any state other than STATE_CONNECTED counts as not connected and does nothing.
        onConnectionChanged(fragment, connectionState == VpnConnection.STATE_CONNECTED);
    }

    /**
     * Confirm finishes the host activity; cancel only closes the dialog.
     */
    public static void showExitDialog(BaseFragment fragment) {
        final SingleRoundDialog dialog = SingleRoundDialog.createAndShow(fragment.getLifecycleActivity(), R.string.ds);
        dialog.listener = new BaseDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The activity is checked again when confirm is tapped, since the fragment may
                // have been detached while the dialog was open.
                if (fragment.getLifecycleActivity() != null) {
                    fragment.getLifecycleActivity().finish();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
    }

    /**
     * A connection that comes up opens the connection report.
     */
    public static void onConnectionChanged(BaseFragment fragment, boolean connected) {
        if (connected && fragment.getLifecycleActivity() != null) {
            AppUtils.startActivity(fragment.getLifecycleActivity(), ConnectReportActivity.class);
        }
    }

    public static void onVpnStatusChanged(BaseFragment fragment, int vpnStatus) {
        // vpnStatus is passed on unchanged as a connection state, so it must use the same values
        // as VpnConnection's states.
        onConnectionStateChanged(fragment, vpnStatus);
    }
}
