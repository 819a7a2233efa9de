package com.cyvetec.community.bean.local

/**
 * 帖子里的推广链接；持有它的帖子只保存它
 */
class PostPromotionLink
