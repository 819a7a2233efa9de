package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 下拉刷新皮肤：运营配置的下拉头图片，以及它出现的页面区域
 */
public class DropDownDerma {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("show_area")
    private int[] showAreas;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Never null: no show_area means no area.
     */
    public int[] getShowAreas() {
        return showAreas == null ? new int[0] : showAreas;
    }
}
