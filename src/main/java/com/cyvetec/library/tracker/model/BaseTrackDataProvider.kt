package com.cyvetec.library.tracker.model

import com.cyvetec.library.tracker.TrackContext

/**
 * 业务侧为埋点提供的公共数据
 */
interface BaseTrackDataProvider {
    fun getUserId(): Long

    fun getGenderType(): GenderTypeEnum

    fun getChannel(): String

    fun getCommonInfo(trackContext: TrackContext, commonKeys: MutableList<String>, event: Event)

    fun getKkdid(): String?
}
