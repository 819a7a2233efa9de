/*
 * Gson model holding an "index" integer and a "topics" list of untyped elements.
 */
package dordero.asia.fareast.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransverseRecommend {
    @SerializedName("index")
    public int index;

    @SerializedName("topics")
    public List<Object> topics;
}
