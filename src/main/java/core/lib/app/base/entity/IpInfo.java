package core.lib.app.base.entity;

import java.io.Serializable;

/**
 * The IP-info lookup's answer; loc is "latitude,longitude".
 */
public class IpInfo implements Serializable {
    public String ip;
    public String city;
    public String region;
    public String country;
    public String loc;
}
