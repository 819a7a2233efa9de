/*
 * Tracking event SearchResultClick whose four fields are each collected through CollectKey under
 * their own names. The constructor fills every field, and the defaults are 无 for strings and
 * -99999 for numbers.
 */
package com.cyvetec.librarysearch.track.model

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

class SearchResultClickModel: AbroadBaseTrackModel {

    @CollectKey(key = "SearchKeyword")
    private var SearchKeyword: String = "无"
    @CollectKey(key = "SearchOrderNumber")
    private var SearchOrderNumber: Int = -99999
    @CollectKey(key = "TopicID")
    private var TopicID: Long = -99999
    @CollectKey(key = "TopicName")
    private var TopicName: String = "无"

    constructor(
        SearchKeyword: String = "无",
        searchOrderNumber: Int = -99999,
        topicID: Long = -99999,
        TopicName: String = "无"
    ): super("SearchResultClick") {
        // this. is required because the parameter SearchKeyword has the same name as the property;
        // the same holds for TopicName.
        this.SearchKeyword = SearchKeyword
        this.SearchOrderNumber = searchOrderNumber
        this.TopicID = topicID
        this.TopicName = TopicName
    }
}
