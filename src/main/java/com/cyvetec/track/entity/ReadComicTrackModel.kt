/*
 * Mutable record of a comic-reading event. Its fields start at false, "无" or -99999L and are set
 * one by one after construction.
 */
package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class ReadComicTrackModel : AbroadBaseTrackModel("ReadComic") {
    //是否是自动解锁
    @CollectKey(key = "AutoPaid")
    var AutoPaid = false

    //漫画是否处于打开状态，正常逻辑应当是true
    @CollectKey(key = "IsCanView")
    var IsCanView = false

    //是否是付费章节
    @CollectKey(key = "IsPaidComic")
    var IsPaidComic = false

    //漫画id
    @CollectKey(key = "ComicID")
    var ComicID = -99999L

    //漫画名称
    @CollectKey(key = "ComicName")
    var ComicName = "无"

    //话题id
    @CollectKey(key = "TopicID")
    var TopicID = -99999L

    //话题名称
    @CollectKey(key = "TopicName")
    var TopicName = "无"

    //读完百分比
    @CollectKey(key = "ReadPer")
    var ReadPer = -99999L
    var ReadDuration = -99999L
}
