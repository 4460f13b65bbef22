package app.vpn.server;

/**
 * One ad source of a placement: its network, format ("int" interstitial, "nav" native) and unit
 * id.
 */
public class AdSource {
    public String adSourceName;
    public String adFormatType;
    public String adId;
    public boolean adStatus;
    public int adWeight;
    public int closeSize;

    /**
     * The source as loaded for this placement.
     */
    public AdSource parse(AdRequest placement) {
        return this;
    }
}
