package com.cyvetec.comic.rest.model;

import java.io.Serializable;

/**
 * 漫画图片里嵌的视频（组件图片的 video 字段）；随 Parcel 以 Serializable 传递
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;
}
