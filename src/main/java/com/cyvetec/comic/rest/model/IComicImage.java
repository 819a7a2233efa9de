package com.cyvetec.comic.rest.model;

/**
 * 漫画图片的尺寸（详情页图片和免费试读图片都提供）
 */
public interface IComicImage {

    int getWidth();

    int getHeight();
}
