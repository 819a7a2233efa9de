package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

/**
 * @描述 引导弹窗成功
 */
class NewGuideSucceedModel : AbroadBaseTrackModel("NewGuideSucceed")
