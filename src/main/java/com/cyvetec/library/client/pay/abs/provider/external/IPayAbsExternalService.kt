package com.cyvetec.library.client.pay.abs.provider.external

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.pay.comic.layer.base.model.LayerData

/**
 * What the pay module offers the reader: the pay layer per comic and the pay tip bar.
 */
interface IPayAbsExternalService : IProvider {
    fun getLayerData(comicId: Long): LayerData?

    fun addLayerCreator(comicId: Long, creator: IPayLayerCreator?)

    fun clearLayers()

    fun showPayTipsWithText(baseActivity: BaseActivity?, data: LayerData?, s: String)

    fun showPayTips(baseActivity: BaseActivity?)
}
