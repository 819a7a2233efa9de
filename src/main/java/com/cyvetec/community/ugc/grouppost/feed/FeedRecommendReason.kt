package com.cyvetec.community.ugc.grouppost.feed

/**
 * 帖子上的推荐理由（recommendText）；帖子只持有它
 */
class FeedRecommendReason
