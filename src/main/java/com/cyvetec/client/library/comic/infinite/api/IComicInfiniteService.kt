package com.cyvetec.client.library.comic.infinite.api

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 阅读器Service
 *
 */
interface IComicInfiniteService : IProvider {
    /***
     * @param infiniteEnable 是否支持下一话
     */
    fun setInfiniteEnabled(context: Context, infiniteEnable: Boolean)
}
