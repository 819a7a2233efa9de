package com.cyvetec.community.bean.local

/**
 * “更多内容”卡片的内容；持有它的模型只保存并打印它
 */
class Content
