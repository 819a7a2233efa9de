package com.cyvetec.community.ugc.grouppost.feed

/**
 * 信息流里的漫画推荐卡片；信息流只判断它是否存在
 */
class FeedComicRecommendModel
