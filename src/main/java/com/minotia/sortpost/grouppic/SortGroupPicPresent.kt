/*
 * Holds the media list, a start index and a selected item for the group picture screen. Each
 * setter clears the list and copies the input into it, so callers share one live list through
 * getMediaList.
 */
package com.minotia.sortpost.grouppic

import com.cyvetec.library.base.utils.CollectionUtils
import com.minotia.resultbean.MediaResultBean

class SortGroupPicPresent {
	private var index: Int = 0
	private val mediaList = ArrayList<MediaResultBean>()
	/**
	 * Changed only by setMediaListWithSelection and selectIndex.
	 */
	private var selected: MediaResultBean? = null

	fun getSelected(): MediaResultBean? {
		return selected
	}

	fun setMediaListWithSelection(localMedias: List<MediaResultBean>?, selected: MediaResultBean?, index: Int) {
		this.index = index
		this.selected = selected
		mediaList.clear()
		if (CollectionUtils.isEmpty(localMedias))
			return
		mediaList.addAll(localMedias!!)
	}


	/**
	 * On a null or empty input the index is still stored and the list is left empty.
	 */
	fun setMediaList(localMedias: List<MediaResultBean>?, index: Int) {
		this.index = index
		mediaList.clear()
		if (CollectionUtils.isEmpty(localMedias))
			return
		mediaList.addAll(localMedias!!)
	}

	fun getMediaList(): ArrayList<MediaResultBean> {
		return mediaList
	}

	fun getIndex(): Int {
		return index
	}

	fun isSelected(media: MediaResultBean): Boolean {
		// Items are matched by path; when both sides lack a path, null equals null and the result
		// is true.
		if (media.imageBean?.pathBean?.path == selected?.imageBean?.pathBean?.path) {
			return true
		}
		return false
	}

	/**
	 * 根据选择后的index更新当前的select
	 */
	fun selectIndex(selectedIndex: Int) {
		// An index outside the list leaves selected unchanged; the labelled return only skips to
		// the next element.
		mediaList.forEachIndexed { index, localMedia ->
			if (selectedIndex == index) {
				selected = localMedia
				return@forEachIndexed
			}
		}
	}

}
