/*
 * Forwards comic pay-layer requests to ComicPayHandleUpManager, which reads, adds and clears layer
 * data keyed by comic id, and forwards bottom-tip requests to ComicPayTipsHelper. The layer state
 * lives in those helpers, so this class keeps none of its own. Because init does nothing, callers
 * may use any method without calling init first.
 */
package com.cyvetec.client.library.pay.provider.impl.external

import android.app.Activity
import android.content.Context

import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.client.pay.abs.provider.external.IPayAbsExternalService
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.exclusive.ahead.present.ComicPayHandleUpManager
import com.cyvetec.pay.comic.tip.ComicPayTipsHelper

/**
 * 支付接口
 */
class IPayAbsExternalServiceImpl : IPayAbsExternalService {
    override fun init(context: Context?) {

    }

    override fun getLayerData(comicId: Long): LayerData? {
        return ComicPayHandleUpManager.getLayerData(comicId)
    }

    override fun addLayerCreator(comicId: Long, creator: IPayLayerCreator?) {
        ComicPayHandleUpManager.dispatchLayerData(comicId, creator)
    }

    override fun clearLayers() {
        ComicPayHandleUpManager.clearLayerData()
    }

    override fun showPayTipsWithText(baseActivity: BaseActivity?, data: LayerData?, s: String) {
        // The cast is to a nullable type, so a null activity is passed on as null instead of
        // throwing.
        ComicPayTipsHelper.showTipsOnComicBottom(baseActivity as Activity?, data, s)
    }

    override fun showPayTips(baseActivity: BaseActivity?) {
        ComicPayTipsHelper.hideTipsOnComicBottom(baseActivity)
    }


}
