/*
 * Declares the sources for comic purchase reporting: the pay layer API, report data built for a
 * comic id, and comic launch detail, each possibly null.
 */
package com.cyvetec.pay.comic.listener

import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.pay.comic.api.IComicPayLayerApi
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData

interface IComicPayReportData {

    fun getLayerApi(): IComicPayLayerApi?

    fun buildReportData(comicId: Long): ComicBuyReportData?

    fun getLaunchComicDetail(): LaunchComicDetail?

}
