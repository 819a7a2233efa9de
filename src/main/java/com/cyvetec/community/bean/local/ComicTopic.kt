package com.cyvetec.community.bean.local

/**
 * 信息流里的专题卡片（type 1100）；信息流只判断它是否存在
 */
class ComicTopic
