package com.dradatro.app.anyvpn.data;

public enum VpnType {
    OPEN_VPN_UDP, IKEV2_VPN, OPEN_VPN_TCP
}
