/*
 * Holds the state a comic pay layer is built and tracked from. Values such as comicId, chapterId
 * and the titles are read from comicData on each access, and fall back to 0 or null without it.
 * The creator is held weakly, so activity turns null once the creator is collected, and the
 * manager then neither shows nor hides. Raising trackFlagCount from 1 to 2 stores a pay-popup
 * banner track and reports the layer with key 6.
 */
package com.cyvetec.pay.comic.layer.base.model

import android.app.Activity
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.textOrNone
import com.cyvetec.library.client.pay.abs.R
import com.cyvetec.pay.comic.api.ComicDataForPay
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.comic.layer.consume.model.NewBatchPayItem
import com.cyvetec.pay.comic.layer.track.param.ShowPayPopupTrackParam
import com.cyvetec.pay.comic.model.ComicRechargeGood
import com.cyvetec.pay.tracker.ComicLayerTracker
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class LayerData {
    /**
     * Weak, so this data does not keep the creator, and through it the activity, reachable.
     */
    private var creatorRef: WeakReference<IPayLayerCreator>? = null
    var comicData: ComicDataForPay? = null
    var payLayerResponse: ComicPayLayerResponse? = null
    val payTypes: List<PayType>? = null
    val rechargeGoods: List<ComicRechargeGood>? = null
    var selectedGood: ComicRechargeGood? = null
    var isPayPopupShowing: Boolean = false
    var payTitle: String? = null
    private var autoShowEnabled: Boolean? = true

    //用于打点数据统计
    private var trackParam = ShowPayPopupTrackParam()

    //从1变为2时记录弹层打点
    var trackFlagCount: Int by Delegates.observable(0) { p, old, new ->
        if (old == 1 && new == 2) {
            // Fires only on the exact step from 1 to 2: 0 to 2 or 2 to 3 does nothing, while 2
            // back to 1 and then 2 fires again; the track entry is stored first so it is already
            // in the map when trackLayer is called.
            BannerTrackData.attachPayPopupTrack(this)
            ComicLayerTracker.trackLayer(this, 6)
        }
    }

    var fallbackText: String? = null
    var bannerTrackDataMap: MutableMap<Int, BannerTrackData> = mutableMapOf()
        private set

    var creator: IPayLayerCreator?
        get() = creatorRef?.get()
        set(value) {
            // Setting null stores a reference to null, so the getter then returns null.
            creatorRef = WeakReference(value)
        }

    val activity: Activity?
        get() = creator?.getActivity()
    val payResponse: ComicPayLayerResponse?
        get() = payLayerResponse
    val comicPayLayerType: Int
        get() = comicPayLayerTypeLazy.value
    val comicId: Long
        get() = comicData?.comicId ?: 0
    val chapterId: Long
        get() = comicData?.chapterId ?: 0
    val comicName: String?
        get() = comicData?.subtitle
    val chapterName: String?
        get() = comicData?.title
    val coverUrl: String?
        get() = comicData?.coverUrl
    val batchPayItem: NewBatchPayItem?
        get() = null

    /**
     * Read once when the object is built, not on each access.
     */
    val toolbarHeight: Int = UIUtil.getDimensionPixelSize(R.dimen.toolbar_height)

    val displayTitle: String?
        get() = when (layerType) {
            3 -> getStatusText(this)
            else -> fallbackText
        }

    val bottomBannerText: String
        get() = when (layerType) {
            3 -> batchPayItem?.textInfo?.bottomVipBanners?.getOrNull(
                0
            )?.id.textOrNone()

            else -> "无"
        }

    /**
     * Defaults to -1; the manager creates a layer only for 3.
     */
    var layerType: Int = -1
    private val comicPayLayerTypeLazy = lazy { 3 }

    fun getStatusText(layerData: LayerData?): String? {
        return when (layerData?.batchPayItem?.getIconType()) {
            1 -> {
                "未登录"
            }
            3, 2 -> {
                "充值"
            }
            4 -> {
                "付费"
            }
            else -> {
                null
            }
        }
    }

    companion object
}
