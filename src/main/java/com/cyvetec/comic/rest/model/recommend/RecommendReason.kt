package com.cyvetec.comic.rest.model.recommend

/**
 * 卡片上的推荐理由；这些列表只在模型之间传递，客户端不读取它的字段
 */
class RecommendReason
