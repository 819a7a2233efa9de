package com.cyvetec.library.client.pay.api.provider.other

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.track.entity.ConsumeModel

/**
 * What the pay module asks of the app: opening comics and topics, the signed request parameters,
 * the user's gender type, the pay hybrid scheme, and consume tracking.
 */
interface IKKPayService : IProvider {
    fun openComicDetailFull(
        context: Context?,
        path: String?,
        sourceData: SourceData?,
        comicId: Long,
        topicId: Long,
        sourceId: Int,
        comicType: String?,
        launchNext: Boolean
    )

    fun openTopic(context: Context?, topicId: Long, type: Int)

    fun getPayHybridUrl(url: String): String

    fun getGenderType(): Int

    fun buildParams(vararg params: String?): Map<String, String>

    fun trackConsume(supportEventName: String, trackConsumeParams: ConsumeModel?)
}
