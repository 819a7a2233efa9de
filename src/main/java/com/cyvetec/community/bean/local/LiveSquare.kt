package com.cyvetec.community.bean.local

/**
 * 关注标签卡片里的直播广场入口；持有它的模型只判断它是否存在
 */
class LiveSquare
