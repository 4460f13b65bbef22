package app.ads.loader;

/**
 * The native loader's last ad listener: it reports failures and the ad's close.
 */
public class NativeAdEventListener extends NativeAdFailListener {

    public NativeAdEventListener(NativeAdSession session) {
        super(session);
    }

    @Override
    public void onAdClosed() {
        session.notifyClosed();
    }
}
