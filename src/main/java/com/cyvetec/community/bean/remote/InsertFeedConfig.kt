package com.cyvetec.community.bean.remote

/**
 * 社区配置里插入 Feed 流的配置；持有它的回包只保存它
 */
class InsertFeedConfig
