/*
 * Reports category-page tracking. Per-item exposure and click data are built from the labels
 * currently selected in CategoryUtils. A filter-results event is sent only when the selected label
 * pair differs from the last pair reported. The last pair is kept in the singleton's fields for
 * the life of the process.
 */
package com.cyvetec.comic.track.content

import android.view.View
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackContentClick
import com.cyvetec.comic.category.CategoryUtils
import com.cyvetec.comic.rest.model.Topic
import unnamed.TrackDataAdder

object CategoryTracker {
    private var lastLabel1Name = ""
    private var lastLabel2Name = ""

    fun trackContentExposure(itemView: View, topic: Topic, pos: Int) {
        // Filtering counts as active whenever the selected title differs from the first category
        // title.
        val isActiveFilter =
            (CategoryUtils.selectedTitle == CategoryUtils.firstCategoryTitle).not()

        // The data is attached to the view first, and then exposure and click tracking are bound
        // on the same view.
        TrackDataAdder.create(itemView)
            .addData(
                "FirstLabelName",
                CategoryUtils.selectedTitle
            )
            .addData(
                "SecondLabelName",
                CategoryUtils.selectedSubTitle
            )
            .addData("ContentId", topic.id)
            .addData(
                "ContentName",
                topic.title
            )
            .addData(
                "RelatedContentId",
                -99999
            )
            .addData(
                "RelatedContentName",
                "\u65e0"
            )
            .addData("ClkItemType", topic.actionType.actionType)
            .addData("IsActivelyFilter", isActiveFilter)
            .addData("ItemPos", pos)
        itemView.bindExposure()
        itemView.trackContentClick(true)
    }

    /**
     * itemCount is sent as given; the only check is whether the labels changed.
     */
    fun trackFilterResults(view: View, itemCount: Int) {
        // only report when the selected labels changed since the last report
        if (CategoryUtils.selectedTitle == lastLabel1Name && CategoryUtils.selectedSubTitle == lastLabel2Name) return
        // The pair is stored before sending. The fields start as empty strings, so the first call
        // sends unless both selected titles are also empty.
        lastLabel1Name = CategoryUtils.selectedTitle
        lastLabel2Name = CategoryUtils.selectedSubTitle

        GFReturnsResults(
            MainLabel = CategoryUtils.selectedTitle,
            SecondaryLabel = CategoryUtils.selectedSubTitle,
            FilterResultNumber = itemCount
        ).with(view).track()
    }
}
