package com.cyvetec.community.bean.local

/**
 * 信息流里的“正在读”漫画卡片；信息流只判断它是否存在
 */
class ComicReadingVO
