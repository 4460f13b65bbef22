package app.vpn.server;

import java.util.List;

/**
 * An ad placement from the shipped placements, with its sources in load order.
 */
public class AdRequest {
    public String adPlaceID;
    public boolean adStatus;
    public boolean isBack;
    public String backGroundColor;
    public List<AdSource> adSources;

    public boolean isAdStatus() {
        return adStatus;
    }
}
