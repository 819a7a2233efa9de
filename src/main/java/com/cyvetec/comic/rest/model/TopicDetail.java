package com.cyvetec.comic.rest.model;

import com.cyvetec.library.net.model.BaseModel;

/**
 * 专题详情接口的回包；这些调用方只看请求是否成功
 */
public class TopicDetail extends BaseModel {
}
