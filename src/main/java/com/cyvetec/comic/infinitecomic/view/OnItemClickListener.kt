package com.cyvetec.comic.infinitecomic.view

/**
 * Taps on the comic header's follow button.
 */
interface OnItemClickListener {

    /**
     * @param targetIsFav whether the topic was followed before this tap
     */
    fun onFavClick(targetIsFav: Boolean)
}
