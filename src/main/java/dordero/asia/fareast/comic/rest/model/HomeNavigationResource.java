package dordero.asia.fareast.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The bottom-bar icon pack a navigation response points to: its version, the zip's URL and the
 * zip's MD5 (checked after download).
 */
public class HomeNavigationResource {

    @SerializedName("version")
    private int version;

    @SerializedName("icons")
    private String icons;

    @SerializedName("md5")
    private String md5;

    public int getVersion() {
        return version;
    }

    public String getIcons() {
        return icons;
    }

    public String getMd5() {
        return md5;
    }
}
