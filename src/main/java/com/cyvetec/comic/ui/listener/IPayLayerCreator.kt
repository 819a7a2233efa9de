package com.cyvetec.comic.ui.listener

import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.pay.comic.api.IComicPayLayerApi
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData

/**
 * The reader page a chapter pay layer is shown on: what the pay part asks of it.
 */
interface IPayLayerCreator {

    fun getLaunchComicDetail(): LaunchComicDetail

    fun getPayLayerApi(): IComicPayLayerApi?

    fun getComicBuyReportData(comicId: Long): ComicBuyReportData?

    /**
     * True when comicId is the chapter the reader was opened on.
     */
    fun isLaunchComic(comicId: Long): Boolean

    fun canShowPayLayer(): Boolean

    fun getActivity(): BaseActivity

    fun showLoading(show: Boolean, buyComic: Boolean, comicId: Long)

    /**
     * Whether a chapter whose price the balance covers is bought on open, without the layer, when
     * the user turned auto-buy on. The reader supports it.
     */
    fun isAutoPaySupported(): Boolean = true

    /**
     * Whether a purchase from the layer asks the server to go on buying the next chapters (pay
     * source 3) rather than this one alone (2).
     */
    fun isPayEnabled(comicId: Long): Boolean = false
}
