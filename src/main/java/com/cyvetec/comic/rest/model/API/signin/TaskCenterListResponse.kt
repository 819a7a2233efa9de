package com.cyvetec.comic.rest.model.API.signin

import com.cyvetec.library.net.model.BaseModel

/**
 * 任务中心列表接口（/v1/checkin/api/my_tab/task_list）的回包；调用方目前只看请求是否成功
 */
class TaskCenterListResponse : BaseModel()
