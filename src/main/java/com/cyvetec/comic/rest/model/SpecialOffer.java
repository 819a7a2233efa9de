package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 专题的特惠信息：封面上叠加的特惠图片和文案
 */
public class SpecialOffer {

    @SerializedName("id")
    public long id;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("text")
    public String text;
}
