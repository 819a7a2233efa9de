/*
 * Serves the pay module's navigation, gender and parameter needs by forwarding to NavUtils,
 * DataCategoryManager and KKSignManager. The hybrid URL is a fixed answer, and consume tracking
 * and init do nothing.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.content.Context

import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService
import com.cyvetec.track.entity.ConsumeModel

import dordero.asia.fareast.comic.manager.KKSignManager
import dordero.asia.fareast.navigation.NavUtils

class IKKPayServiceImpl : IKKPayService {
    /**
     * NavUtils takes the topic id before the comic id.
     */
    override fun openComicDetailFull(context: Context?, path: String?, sourceData: SourceData?, comicId: Long, topicId: Long, sourceId: Int, comicType: String?, launchNext: Boolean) {
        NavUtils.openComicDetailFull(context, path, sourceData, topicId, comicId, sourceId, comicType, launchNext)
    }

    override fun openTopic(context: Context?, topicId: Long, type: Int) {
        NavUtils.openTopic(context, topicId, type)
    }

    override fun getPayHybridUrl(url: String): String {
        // The passed url is ignored, and every call returns the same fixed hybrid address.
        return "kkmhhybrid://commonpay20181105"
    }

    override fun getGenderType(): Int {
        return DataCategoryManager.getGenderType()
    }

    override fun buildParams(vararg params: String?): Map<String, String> {
        // Null entries in params are forwarded to requestParameter as they are.
        return KKSignManager.getKkSignManager().requestParameter(*params)
    }

    override fun trackConsume(supportEventName: String, trackConsumeParams: ConsumeModel?) {

    }

    override fun init(context: Context?) {

    }
}
