/*
 * Connects the infinite comic reader to app services. Request parameters are signed through
 * KKSignManager, the app info string and a token come from the app and the device, and page info
 * and read results go to the trackers. A topic id activates a promotion, and a comic id closes the
 * matching topic detail screens. The playback, cache and config methods do nothing, getCardType
 * returns 0 and isInfiniteEnabled always returns false.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.content.Context

import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.businessbase.util.Coder
import com.cyvetec.library.libtopicdetail.ui.BaseTopicDetailActivity
import com.cyvetec.library.tracker.TrackContext

import dordero.asia.fareast.app.ActiveAppManager
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.comic.business.tracker.horadric.ResultEventHelper
import dordero.asia.fareast.comic.manager.KKSignManager
import dordero.asia.fareast.comic.rest.AppInfoModel
import dordero.asia.fareast.tracker.common.track.sonsor.KKCollectTrack

import org.json.JSONObject

class IKKComicInfiniteServiceImpl : IKKComicInfiniteService {
    override fun buildParams(vararg params: String): Map<String, String> {
        return KKSignManager.getKkSignManager().requestParameter(*params)
    }

    // Encodes the last four characters of the device UUID
    override fun getToken(): String {
        val uuid = Client.getSystemUuid()
        // A UUID shorter than six characters yields an empty string. For a 10-character UUID, the
        // characters at indexes 6 to 9 are passed to Coder.encode.
        return if (uuid.length < 6) {
            ""
        } else {
            val uuidTail = uuid.subSequence(uuid.length - 4, uuid.length).toString()
            Coder.encode(uuidTail)
        }
    }

    override fun getAppInfo(): String {
        return AppInfoModel.getBase64String()
    }

    override fun handleJsonAction(result: JSONObject, context: Context) {
        KKCollectTrack.fillPageInfo(result, context)
    }

    override fun getCardType(item: KUniversalModel, style: CMConstant.ListStyle): Int {
        return 0
    }

    override fun setTopicId(topicId: Long) {
        ActiveAppManager.getInstance().activatePromotion(topicId)
    }

    override fun setComicId(comicId: Long) {
        // This finishes each recorded topic detail activity whose topic id, converted to Long,
        // equals the passed comicId, so a topic id of 42 matches 42L.
        val topic = ActivityRecordMgr.getInstance().getActivities(BaseTopicDetailActivity::class.java)

        if (topic != null && topic.isNotEmpty()) {
            for (activity in topic) {
                // Null activities are skipped by the safe calls, and a null or empty list skips
                // the loop entirely.
                if (activity?.getTopicId()?.toLong() == comicId) {
                    activity?.finish()
                }
            }
        }
    }

    override fun setTrackContext(trackContext: TrackContext) {
        ResultEventHelper.trackReadComicResult(trackContext)
    }

    override fun clearCache() {
    }

    override fun pauseInfinite() {

    }

    override fun startInfinite() {
    }

    override fun stopInfinite() {
    }

    override fun reloadConfig() {
    }

    override fun reportComicIds(outData: MutableList<Long>?, referer: String) {
    }

    override fun resetState() {
    }

    override fun isInfiniteEnabled(): Boolean {
        return false
    }

    override fun setComicSwitch(isOpen: Boolean, comicId: Long) {
    }

    override fun setReferer(referer: String?) {
    }

    override fun init(context: Context?) {
    }
}
