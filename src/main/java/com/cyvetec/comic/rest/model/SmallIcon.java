/*
 * Small icon model read by Gson on top of AbstractNavActionModel, adding a title, an image url
 * type and the areas it may show in.
 */
package com.cyvetec.comic.rest.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.image.ImageUrlHelper;
import com.cyvetec.navigation.model.AbstractNavActionModel;

public class SmallIcon extends AbstractNavActionModel {

    @SerializedName("title")
    protected String title;
	
    @SerializedName("url_type")
    private int urlType;

    @SerializedName("show_area")
    private int[] showAreas;

    @Override
    public String getTargetTitle() {
        // Prefers the inherited targetTitle; otherwise it falls back to the id as a decimal
        // string, so id 42 gives "42" and id 0 gives an empty string.
        if (!TextUtils.isEmpty(targetTitle)) {
            return targetTitle;
        }
        if (this.id == 0) {
            return "";
        }
        return this.id + "";
    }

    public int getImageType() {
        return urlType;
    }

    public void setImageType(int urlType) {
        this.urlType = urlType;
    }
    
    /**
     * Returns the array itself, which is null when the JSON has no show_area key.
     */
    public int[] getShowAreas() {
        return showAreas;
    }

    public String activityName() {
        return title;
    }

    public boolean isDynamicImage() {
        return ImageUrlHelper.isGifOrWebp(this.urlType);
    }

    public boolean isGif(){
        return ImageUrlHelper.isGif(this.urlType);
    }

    public boolean isWebp(){
        return ImageUrlHelper.isWebp(this.urlType);
    }
}
