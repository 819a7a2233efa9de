package com.cyvetec.community.bean.local.find;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.API.find.tab.AbstractTabImage;

/**
 * 服务端下发的 Tab 图片（可能是 gif/webp 动图）：地址和宽高
 */
public abstract class AbstractTabGifImage extends AbstractTabImage {

    @SerializedName("image")
    private String image;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getImage() {
        return image;
    }

    @Override
    public int displayWidth() {
        return width;
    }

    @Override
    public int displayHeight() {
        return height;
    }
}
