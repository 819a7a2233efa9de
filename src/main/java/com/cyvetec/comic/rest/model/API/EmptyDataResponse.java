package com.cyvetec.comic.rest.model.API;

import com.cyvetec.library.net.model.BaseModel;

/**
 * An answer whose "data" carries nothing the caller reads; only its code and message count.
 */
public class EmptyDataResponse extends BaseModel {
}
