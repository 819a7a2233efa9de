package com.cyvetec.image

import com.cyvetec.library.tracker.model.GenderTypeEnum
import dordero.asia.fareast.comic.business.tracker.horadric.BaseTrackDataProviderImp

/**
 * 封面按用户所选频道处理：男生频道有男版封面时用男版封面
 */
class TreatedImageLoader private constructor() {

    @Volatile
    private var initialized = false

    fun init() {
        initialized = true
    }

    fun chooseCoverUrl(defaultUrl: String?, maleUrl: String?): String? {
        val male = BaseTrackDataProviderImp.getGenderType() == GenderTypeEnum.MALE
        return if (male && !maleUrl.isNullOrEmpty()) maleUrl else defaultUrl
    }

    companion object {
        private val INSTANCE = TreatedImageLoader()

        @JvmStatic
        fun getInstance(): TreatedImageLoader = INSTANCE
    }
}
