package com.cyvetec.community.bean.remote

/**
 * 列表底部带跳转的标题（如“查看更多”）；持有它的模型只判断它是否存在
 */
class TitleActionModel
