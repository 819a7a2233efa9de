package com.cyvetec.comic.rest.model.API.award

import com.cyvetec.library.net.model.BaseModel

/**
 * 领取积分任务接口（/v1/checkin/api/my_tab/accept_score_task）的回包；调用方目前只看请求是否成功
 */
class RewardResponse : BaseModel()
