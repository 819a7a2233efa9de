/*
 * Gson-mapped list of purchased comics, read from the purchased_comics key and null when that key
 * is absent.
 */
package com.cyvetec.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class PayedComicsResponse extends BaseModel {
    @SerializedName("purchased_comics")
    private List<Comic> comics;

    public List<Comic> getComics() {
        return comics;
    }
}
