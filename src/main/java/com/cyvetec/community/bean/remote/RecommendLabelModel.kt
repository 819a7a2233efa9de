package com.cyvetec.community.bean.remote

/**
 * 信息流里的推荐标签模块；持有它的模型只判断它是否存在
 */
class RecommendLabelModel
