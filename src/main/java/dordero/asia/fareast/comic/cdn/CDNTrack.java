package dordero.asia.fareast.comic.cdn;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "networkTrackDomains" config: a CDN host whose network status is reported, at
 * most once per individualTime seconds.
 */
public class CDNTrack {

    @SerializedName("host")
    private String host;

    @SerializedName("individualTime")
    private long individualTime;

    public String getHost() {
        return host;
    }

    /**
     * The shortest interval between two reports for this host, in seconds.
     */
    public long getIndividualTime() {
        return individualTime;
    }

    @Override
    public String toString() {
        return "CDNTrack{host=" + host + ", individualTime=" + individualTime + "}";
    }
}
