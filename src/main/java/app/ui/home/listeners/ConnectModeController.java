/*
 * The connect-mode fragment's delegate: it names the layout the page inflates and keeps the mode
 * picker, which ConnectModeObserver enables or disables; the picker may be null until set.
 */
package app.ui.home.listeners;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;
import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

/**
 * The connect-mode page: its layout holds the mode picker.
 */
public class ConnectModeController extends ModeDelegate {
    public ConnectModeView connectModeView;

    public ConnectModeController(ConnectModeFragment host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_mode;
    }
}
