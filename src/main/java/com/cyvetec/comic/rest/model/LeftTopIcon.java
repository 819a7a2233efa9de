/*
 * Top-left icon model read by Gson on top of AbstractNavActionModel. It maps cycle time, cold boot
 * count, user click count, title and url type from JSON. It also holds local state (auto play,
 * playing and area) whose fields are marked with @Expose set to neither serialize nor deserialize.
 * The url type drives the GIF and WebP checks through ImageUrlHelper.
 */
package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvetec.image.ImageUrlHelper;
import com.cyvetec.navigation.model.AbstractNavActionModel;

public class LeftTopIcon extends AbstractNavActionModel {

    /**
     * Values for the area field, which stays AREA_NONE (0) until setArea is called.
     */
    public static final int AREA_NONE = 0;
    public static final int AREA_HOME = 1;
    public static final int AREA_FEED = 2;

    /**
     * Runtime flags set by callers rather than read from JSON; both default to false.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean autoPlay;

    @Expose(deserialize = false, serialize = false)
    private boolean playing;

    /**
     * Comes from the android_cycle_time key; its unit is not fixed by this class.
     */
    @SerializedName("android_cycle_time")
    private long cycleTime;

    @SerializedName("cold_boot_num")
    private int coldBootNum;

    @SerializedName("user_click_num")
    private int userClickNum;

    @Expose(deserialize = false, serialize = false)
    private int area;

    @SerializedName("title")
    protected String title;

    @SerializedName("url_type")
    private int urlType;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getCycleTime() {
        return cycleTime;
    }

    public int getColdBootNum() {
        return coldBootNum;
    }

    public int getUserClickNum() {
        return userClickNum;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * Returns the raw title, which is null when the JSON lacks it.
     */
    public String activityName() {
        return this.title;
    }

    /**
     * Passes urlType to ImageUrlHelper; isGif and isWebp below test each format separately.
     */
    public boolean isDynamicImage() {
        return ImageUrlHelper.isGifOrWebp(this.urlType);
    }

    public boolean isGif() {
        return ImageUrlHelper.isGif(this.urlType);
    }

    public boolean isWebp(){
        return ImageUrlHelper.isWebp(this.urlType);
    }
}
