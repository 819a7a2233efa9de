/*
 * Supplies the tracker with base data: account id, gender edition, channel, device id and
 * per-event common parameters, each read from its manager at call time.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import com.dordero.gaea.R
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.model.BaseTrackDataProvider
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.GenderTypeEnum
import dordero.asia.fareast.app.ChannelManager
import dordero.asia.fareast.user.kkdid.KkdidManager

object BaseTrackDataProviderImp : BaseTrackDataProvider {

    /**
     * AccountManager's -1 is reported as 0; any other id passes through unchanged.
     */
    override fun getUserId(): Long {
        val userId = AccountManager.getUserId()
        return if (userId == -1L) 0L else userId
    }

    /**
     * Compares the current category name with the localized male and female edition strings; any
     * other name, including null, gives UNKNOWN.
     */
    override fun getGenderType(): GenderTypeEnum {
        val gender = DataCategoryManager.getCurrentCategoryName()
        return when {
            gender == UIUtil.getString(R.string.male_edition) -> GenderTypeEnum.MALE
            gender == UIUtil.getString(R.string.female_edition) -> GenderTypeEnum.FEMALE
            else -> GenderTypeEnum.UNKNOWN
        }
    }

    override fun getChannel(): String {
        return ChannelManager.getChannel()
    }

    /**
     * This call blocks until the common values are fetched, because TrackCommonManager waits on
     * both futures.
     */
    override fun getCommonInfo(trackContext: TrackContext, commonKeys: MutableList<String>, event: Event) {
        // 指定的公共参数
        TrackCommonManager.fillCommonInfo(trackContext, commonKeys, event)
    }

    override fun getKkdid(): String? {
        return KkdidManager.getKkdid()
    }
}
