/*
 * Banner model read by Gson: maps the title and background_color JSON keys onto fields beside the
 * navigation data inherited from AbstractNavActionModel.
 */
package com.cyvetec.comic.rest.model;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.navigation.model.AbstractNavActionModel;

public class HomeTopBanner extends AbstractNavActionModel {

    @SerializedName("title")
    protected String title;

    @SerializedName("background_color")
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the raw title, which is null when the JSON has no title key.
     */
    public String activityName() {
        return title;
    }
}
