package com.cyvetec.comic.business.tracker.bean;

import com.cyvetec.library.base.utils.GsonUtil;

/**
 * Base of the models sent as JSON (in a header or a tracking payload): toJSON is the model's
 * fields as Gson writes them.
 */
public class BaseModel {

    public String toJSON() {
        return GsonUtil.toJson(this);
    }
}
