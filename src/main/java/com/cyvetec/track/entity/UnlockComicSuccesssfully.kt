/*
 * Carries one "UnlockComicSuccesssfully" track event whose read-only fields are fixed at
 * construction; any field not passed keeps its -99999, "无" or empty-list default.
 */
package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class UnlockComicSuccesssfully constructor(
        TopicID: Long = -99999,
        TopicName: String = "无",
        ComicIDList: List<Int> = ArrayList(),
        UnlockMethod: String = "无",
        OrderId: String = "无")
    : AbroadBaseTrackModel("UnlockComicSuccesssfully") {

    val TopicID = TopicID

    val TopicName = TopicName

    val ComicIDList = ComicIDList

    val UnlockMethod = UnlockMethod

    val OrderId = OrderId

}
