package app.vpn.profile;

import android.content.Context;

import org.openvpn.engine.OpenVpnEngine;

/**
 * Hands the OpenVPN profile to the engine.
 */
public final class ProfileImporter {
    public static void importProfile(Context context, String profile, int version) {
        OpenVpnEngine.importProfile(profile, version);
    }
}
