package com.cyvetec.comic.rest.model

/**
 * 一条要同步到服务端的阅读记录（read_record 参数的元素）
 */
class ComicRecord
