package com.cyvetec.comic.manager

import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.homefind.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The content channel (data category) the app shows: male or female edition, or no preference.
 * The value is the gender the find-page, feed, category and entrance requests send, and the
 * gender type the trackers report. Listeners hear of a channel change.
 */
class DataCategoryManager private constructor() {

    /**
     * Listener of channel changes. onChannelGenderChange gets the new category; a filter label
     * change is optional to handle.
     */
    fun interface DataCategoryChangeListener {
        fun onChannelGenderChange(gender: Int)

        fun onFilterLabelChanged(newId: Int, newLabel: String?) {
        }
    }

    private val listeners = CopyOnWriteArrayList<DataCategoryChangeListener>()

    /**
     * CATEGORY_NONE until a channel is chosen; the server then answers for every gender.
     */
    @Volatile
    private var dataCategory = CATEGORY_NONE

    fun getDataCategory(): Int = dataCategory

    /**
     * The gender type the trackers report: the current data category.
     */
    fun getGenderType(): Int = dataCategory

    /**
     * Display name of the current channel, e.g. "Male edition".
     */
    fun getDataCategoryText(): String = when (dataCategory) {
        CATEGORY_MALE -> UIUtil.getString(R.string.male_edition)
        CATEGORY_FEMALE -> UIUtil.getString(R.string.female_edition)
        else -> UIUtil.getString(R.string.all_edition)
    }

    fun addListener(listener: DataCategoryChangeListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DataCategoryChangeListener?) {
        listeners.remove(listener)
    }

    companion object {
        const val CATEGORY_NONE = -1
        const val CATEGORY_MALE = 0
        const val CATEGORY_FEMALE = 1

        private val holder by lazy { DataCategoryManager() }

        @JvmStatic
        fun getInstance(): DataCategoryManager = holder

        fun getGenderType(): Int = holder.getGenderType()

        fun getCurrentCategoryName(): String = holder.getDataCategoryText()
    }
}
