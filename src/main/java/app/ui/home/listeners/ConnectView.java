package app.ui.home.listeners;

/**
 * A home page told of connection changes; pages that show none keep the empty bodies.
 */
public interface ConnectView {
    default void showLimitReached(String limitReachingText, String remainingTimeText) {
    }

    default void onConnectionStateChanged(int connectionState) {
    }

    default void showExitDialog() {
    }

    default void onConnectionChanged(boolean connected) {
    }

    default void onVpnStatusChanged(int vpnStatus) {
    }
}
