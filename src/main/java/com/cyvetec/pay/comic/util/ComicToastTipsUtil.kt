/*
 * showComicToastTips returns at once when ActivityUtils reports the context invalid and reads
 * nothing from the response.
 */
package com.cyvetec.pay.comic.util

import android.content.Context
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.library.base.utils.ActivityUtils

object ComicToastTipsUtil {
    @JvmStatic
    fun showComicToastTips(context: Context?, response: ComicDetailResponse?) {
        if (ActivityUtils.isActivityInvalid(context)) {
            return
        }
    }
}
