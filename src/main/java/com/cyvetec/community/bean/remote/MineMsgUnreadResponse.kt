package com.cyvetec.community.bean.remote

import com.cyvetec.library.net.model.BaseModel

/**
 * 我的消息未读数接口的回包；调用方目前只看请求是否成功
 */
class MineMsgUnreadResponse : BaseModel()
