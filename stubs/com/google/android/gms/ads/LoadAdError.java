// Stand-in for the ad network SDK: the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    /** Code used for every load here, since no ad network is reachable. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
