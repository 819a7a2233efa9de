package com.cyvetec.comic.rest.model.API;

import com.cyvetec.library.net.model.BaseModel;

/**
 * Answer of the danmu like/dislike interaction setting; the caller reads only its code and message.
 */
public class DanmuSettingPraiseShitResponse extends BaseModel {
}
