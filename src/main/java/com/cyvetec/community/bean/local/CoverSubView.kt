package com.cyvetec.community.bean.local

/**
 * 帖子封面上叠加的小视图信息；持有它的帖子只保存它
 */
class CoverSubView
