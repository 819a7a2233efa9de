package com.cyvetec.community.bean.local

/**
 * 帖子下的热评楼层；信息流只判断它是否存在
 */
class PostCommentFloor
