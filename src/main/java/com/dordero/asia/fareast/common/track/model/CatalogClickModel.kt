/*
 * Click event whose ClickName is always "CatalogClick". It carries the comic id and name given to
 * the constructor, after they pass through validBoxedLong and validString. TopicID and TopicName
 * have no setters; apart from collection through @CollectKey they stay at -99999 and "无".
 */
package com.dordero.asia.fareast.common.track.model

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.cyvetec.library.tracker.annotation.CollectKey

class CatalogClickModel(comicIdValue: Long?, comicNameValue: String?) :
    ClickBaseModel("Click") {

    /**
     * 点击名称 : 目录点击
     */
    @SerializedName("ClickName")
    private val clickName: String = "CatalogClick"

    /**
     * 漫画ID
     */
    @SerializedName("ComicID")
    private var comicID: Long? = -99999

    /**
     * 漫画名称
     */
    @SerializedName("ComicName")
    private var comicName: String? = "无"

    /**
     * Topic ID
     */
    @SerializedName("TopicID")
    @CollectKey(key = "TopicID")
    private var topicID: Long = -99999

    /**
     * Topic 名称
     */
    @SerializedName("TopicName")
    @CollectKey(key = "TopicName")
    private var topicName: String = "无"



    /**
     * Property initializers and init blocks run in declaration order, so this block must come
     * after the fields; otherwise the placeholders would overwrite the constructor arguments.
     */
    init {
        setComicId(comicIdValue)
        setComicName(comicNameValue)
    }

    fun setComicId(comicIdValue: Long?) {
        // The value is stored only after it passes validBoxedLong.
        comicID = comicIdValue.validBoxedLong()
    }

    fun setComicName(comicIdValue: String?) {
        comicName = comicIdValue.validString()
    }
}
