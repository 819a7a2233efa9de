package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

/**
 * @描述 引导弹窗调起
 */
class NewGuideArouseModel : AbroadBaseTrackModel("NewGuideArouse")
