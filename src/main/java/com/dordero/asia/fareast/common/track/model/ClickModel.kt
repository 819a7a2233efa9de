/*
 * General click event named "Click", with a caller-chosen ClickName and optional button name and
 * type. Comic, topic and module fields start at -99999 or "无". The comic and topic fields change
 * only through the setters, and the module fields are public.
 */
package com.dordero.asia.fareast.common.track.model

import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.cyvetec.library.tracker.annotation.CollectKey

/**
 * 通用点击事件
 */
open class ClickModel(val ClickName: String, ButtonName: String? = null, ButtonType: String? = null) :
    ClickBaseModel("Click") {

    /**
     * ButtonName and ButtonType are passed through validString once at construction and cannot
     * change afterwards; the default for both is null.
     */
    val ButtonName: String? = ButtonName.validString()

    val ButtonType: String? = ButtonType.validString()

    /**
     * 漫画ID
     */
    @CollectKey(key = "ComicID")
    private var ComicID: Long? = -99999

    /**
     * 漫画名称
     */
    @CollectKey(key = "ComicName")
    private var ComicName: String? = "无"

    /**
     * Topic ID
     */

    @CollectKey(key = "TopicID")
    private var TopicID: Long = -99999

    /**
     * Topic 名称
     */

    @CollectKey(key = "TopicName")
    private var TopicName: String? = "无"

    /**
     * 点击模块id
     */
    @CollectKey(key = "ModuleId")
    var ModuleId: Int = -99999

    /**
     * 点击模块名
     */
    @CollectKey(key = "ModuleName")
    var ModuleName: String? = "无"

    /**
     * 模块位置
     */
    @CollectKey(key = "ModulePos")
    var ModulePos: Int = -99999

    /**
     * 模块类型
     */
    @CollectKey(key = "ModuleType")
    var ModuleType: String? = "无"

    /**
     * A one-argument call resolves to this constructor rather than the primary one, and it passes
     * nulls the same way the defaults would.
     */
    constructor(ClickName: String): this(ClickName, null, null)

    fun setComicID(comicID: Long?){
        // The comic id is stored only after it passes validBoxedLong.
        ComicID = comicID.validBoxedLong()
    }

    fun setComicName(comicName: String?){
        // The comic name is stored only after it passes validString.
        ComicName = comicName.validString()
    }

    fun setTopicID(topicID: Long){
        // Unlike the other setters, this one stores the value without passing it through a
        // validity check.
        TopicID = topicID
    }

    fun setTopicName(topicName: String?){
        // The topic name is stored only after it passes validString.
        TopicName = topicName.validString()
    }
}
