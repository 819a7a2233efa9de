package com.cyvetec.comic.rest.model.API.find.tab;

/**
 * 发现页 Tab 上的一张图片（选中、深色、浅色三种状态各一张）
 */
public abstract class AbstractTabImage {

    public abstract String url();

    /**
     * gif/webp 动图
     */
    public boolean isDynamic() {
        String url = url();
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.endsWith(".gif") || lower.endsWith(".webp");
    }

    /**
     * 解码时的宽度，0 表示按原图
     */
    public int displayWidth() {
        return 0;
    }

    /**
     * 解码时的高度，0 表示按原图
     */
    public int displayHeight() {
        return 0;
    }
}
