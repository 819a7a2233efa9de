package dordero.asia.fareast.comic.rest.track;

import com.cyvetec.library.net.model.BaseModel;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of v1/comic/integrate/horadric/comic: the comic's common tracking properties, passed on
 * as JSON under "comic_common".
 */
public class ComicCommonResponse extends BaseModel {

    @SerializedName("comic_common")
    private JsonElement comicCommon;

    public JsonElement getComicCommon() {
        return comicCommon;
    }
}
