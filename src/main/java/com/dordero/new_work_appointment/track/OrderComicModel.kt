/*
 * Gson-serialized tracking payload for the "OrderComic" event, with each field written under its
 * SerializedName key. The main constructor stores the ID and name lists as given and sets
 * ContentType to a fixed string. The secondary one wraps a single ID and a nullable name into
 * one-element lists, passing the name through TrackInvalidValueChecker's validString first.
 */
package com.dordero.new_work_appointment.track

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker

class OrderComicModel : AbroadBaseTrackModel {
    @SerializedName("OperationType")
    private val operationType: String
    @SerializedName("ContentIdList")
    private val contentIdList: List<Long>
    @SerializedName("ContentNameList")
    private val contentNameList: List<String>
    @SerializedName("ContentType")
    private val contentType: String
    constructor(operationType: String,
                contentIdList: List<Long>,
                contentNameList: List<String>) : super("OrderComic") {
        this.operationType = operationType
        this.contentIdList = contentIdList
        this.contentNameList = contentNameList
        contentType = "专题"
    }

    constructor(operationType: String,
                contentId: Long,
                contentName: String?) : this(operationType, listOf(contentId), listOf(with(TrackInvalidValueChecker) { contentName.validString() }))

}
