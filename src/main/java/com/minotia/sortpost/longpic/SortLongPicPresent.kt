/*
 * Holds the fragment's media list, edit flag and adapter width. setData refills the same list
 * instance in place instead of replacing it.
 */
package com.minotia.sortpost.longpic

import com.cyvetec.library.base.utils.CollectionUtils
import com.minotia.resultbean.MediaResultBean

class SortLongPicPresent {

    var medias: ArrayList<MediaResultBean> = ArrayList()
        private set
    var enableEdit: Boolean = false
        private set

    var adapterWidth: Int = 0
        private set

    fun setData(list: List<MediaResultBean>?, enableEdit: Boolean, adapterWidth: Int) {
        this.enableEdit = enableEdit
        this.adapterWidth = adapterWidth
        medias.clear()
        // A null or empty input leaves medias empty.
        if (!CollectionUtils.isEmpty(list)) {
            medias.addAll(list!!)
        }
    }
}
