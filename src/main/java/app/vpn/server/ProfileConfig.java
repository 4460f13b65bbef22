package app.vpn.server;

/**
 * The connection profile: credentials, the OpenVPN profile and the IKEv2 settings.
 */
public class ProfileConfig {
    public int version;
    public String username;
    public String password;
    public OpenVpnSection openVpn;
    public Ikev2Section ikve2;

    public static class OpenVpnSection {
        public String profile;

        public String getProfile() {
            return profile;
        }
    }

    public static class Ikev2Section {
        public String ikev_key;
        public String remote_id;
    }
}
