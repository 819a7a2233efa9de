/*
 * Directory view event carrying a topic's ID and name. @JvmOverloads lets Java callers pass
 * neither, the ID only, or both.
 */
package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class DirectoryViewModel @JvmOverloads constructor(
    @CollectKey(key = "TopicID") var TopicID: Long = -99999L,
    @CollectKey(key = "TopicName") var TopicName: String = "无"
) : AbroadBaseTrackModel("DirectoryView")
