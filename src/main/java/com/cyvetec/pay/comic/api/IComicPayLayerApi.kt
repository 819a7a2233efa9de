package com.cyvetec.pay.comic.api

import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData

/**
 * 漫画付费相关展示层接口
 */
interface IComicPayLayerApi {
    /**
     * 展示该漫画的购买浮层
     * @param creator       负责回调的IPayLayerCreator持有者
     * @param data 付费相关数据
     */
    fun showPayLayer(creator: IPayLayerCreator, data: ComicDataForPay)

    /**
     * 更新浮层的自动购买标记
     * @param comicId   漫画Id
     * @param autoBuy   自动购买标记
     */
    fun updateAutoBuy(comicId: Long, autoBuy: Boolean)

    /**
     * creator拥有的购买浮层是否显示
     */
    fun isPayLayerShowing(creator: IPayLayerCreator): Boolean

    /**
     * 取消浮层展示
     */
    fun dismissPayLayer()

    /**
     * 获取购买浮层展示相关数据，用于购买上报数据补充
     *
     * @param comicId 漫画ID
     */
    fun getBuyReportData(comicId: Long): ComicBuyReportData?
}
