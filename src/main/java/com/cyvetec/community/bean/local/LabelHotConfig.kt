package com.cyvetec.community.bean.local

/**
 * 信息流里的热门标签配置；信息流只判断它是否存在
 */
class LabelHotConfig
