package com.cyvetec.community.bean.remote

/**
 * 信息流里的横滑卡片；持有它的模型只判断它是否存在
 */
class HorCardModel
