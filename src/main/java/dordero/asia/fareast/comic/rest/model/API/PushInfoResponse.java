/*
 * Holds the push alias id from the server, exposed through camelCase accessors over the snake_case
 * field.
 */
package dordero.asia.fareast.comic.rest.model.API;

import com.cyvetec.library.net.model.BaseModel;

public class PushInfoResponse extends BaseModel {
    private long alias_id;

    public long getAliasId() {
        return alias_id;
    }

    public void setAliasId(long alias_id) {
        this.alias_id = alias_id;
    }

}
