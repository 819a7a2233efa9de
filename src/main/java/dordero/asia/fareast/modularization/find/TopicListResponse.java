/*
 * Gson maps the JSON keys since, title and topics onto these fields, and each field has a plain
 * getter and setter with no checks.
 */
package dordero.asia.fareast.modularization.find;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class TopicListResponse extends BaseModel {

    @SerializedName("since")
    private int since;

    @SerializedName("title")
    private String title;

    /**
     * The JSON key "topics" fills the field named items, which getItems and setItems read and
     * write.
     */
    @SerializedName("topics")
    private List<Topic> items;

    public void setSince(int since) {
        this.since = since;
    }

    public int getSince() {
        return since;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<Topic> items) {
        this.items = items;
    }

    public List<Topic> getItems() {
        return items;
    }

}
