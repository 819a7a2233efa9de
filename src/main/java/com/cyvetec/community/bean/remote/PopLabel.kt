package com.cyvetec.community.bean.remote

/**
 * 信息流里的热门标签浮层；持有它的模型只判断它是否存在
 */
class PopLabel
