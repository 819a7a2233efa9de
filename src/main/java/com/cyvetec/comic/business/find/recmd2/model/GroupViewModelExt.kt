/*
 * Derives display and tracking values for a GroupViewModel and its current card, and merges a
 * refreshed group into an existing one. Most properties accept a null receiver and read the card
 * at currentCardIndex, or at 0 when that is absent, through CollectionUtils.getOrNull. The
 * switches isExperimentEnabled, isGroupPinned, isGroupHighlighted, isNewStyleEnabled and
 * LEGACY_MODE are getters returning false, so moduleType decides most branches.
 */
package com.cyvetec.comic.business.find.recmd2.model

import android.text.TextUtils
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.util.Utility

val GroupViewModel?.displayRatio: Float
    get() {
        var ratio = this?.aspect
        // Module type 1 with an aspect of 0 is treated as square, e.g. 0f becomes 1f; any other
        // aspect is returned unchanged.
        if (this?.moduleType == 1 && ratio == 0f) {
            ratio = 1f
        }
        return ratio!!
    }

val GroupViewModel?.isFeedGroupType: Boolean
    get() = this?.moduleType == 36

/**
 * True only when the switch is on, the card at currentCardIndex exists and it reports isClicked();
 * a missing card gives false.
 */
val GroupViewModel?.isCurrentCardChecked: Boolean get() = isExperimentEnabled && CollectionUtils.getOrNull(this?.bannerList, this?.currentCardIndex ?: 0)?.isClicked() ?: false

val LEGACY_MODE: Boolean
    get() = false

val GroupViewModel?.trackId: String?
    get() {
        // Falls back to the group title; when a current card exists, the id becomes the module
        // name and card title joined by an underscore, e.g. "A" and "B" give "A_B".
        var trackId = this?.title
        if (isExperimentEnabled
            || isFeedGroupType
            || isGroupPinned) {
            val cardViewModel = CollectionUtils.getOrNull(this?.bannerList, this?.currentCardIndex ?: 0)
            if (cardViewModel != null) {
                trackId = "${FindTracker.getModuleName(this?.moduleType)}_${cardViewModel.title}"
            }
        }
        return trackId
    }

val GroupViewModel?.displayTitle: String?
    get() {
        // The current card's title replaces the group title only when the switch is on and that
        // card exists.
        var displayTitle = this?.title
        if (isExperimentEnabled) {
            val cardViewModel = CollectionUtils.getOrNull(this?.bannerList, this?.currentCardIndex ?: 0)
            if (cardViewModel != null) {
                displayTitle = cardViewModel.title
            }
        }
        return displayTitle
    }

private val GroupViewModel?.isGroupPinned: Boolean
    get() = false

val GroupViewModel?.isGroupHighlighted: Boolean
    get() = false

/**
 * Copies refreshed data from newGroup into model in place; a null model leaves everything
 * unchanged.
 */
fun mergeGroup(model: GroupViewModel?, newGroup: GroupViewModel, inView: Boolean){
    model?.setInView(inView)
    model?.setFocused(inView)
    // changeCount is copied only while the group is in view.
    if(inView && (model != null)){
        model.changeCount = newGroup.changeCount
    }

    if(isExperimentEnabled) {
        val cardViewModel = CollectionUtils.getOrNull(model?.bannerList, model?.currentCardIndex ?: 0)
        cardViewModel?.buttonList = newGroup.buttonList
        cardViewModel?.bannerChildren = newGroup.bannerList
    } else if (model.isFeedGroupType) {
        val oldCardViewModel = CollectionUtils.getOrNull(model?.bannerList, model?.currentCardIndex ?: 0)
        // the new group's card at the same position as the old one
        val newCardViewModel = CollectionUtils.getOrNull(newGroup.bannerList, model?.currentCardIndex ?: 0)
        // Feed groups keep their own cards and only swap the current card's children; an index
        // past the new list's end sets them to null.
        oldCardViewModel?.run {
            bannerChildren = newCardViewModel?.bannerChildren
        }
    } else {
        model?.bannerList = newGroup.bannerList
        // The hitParam comes from the new group's buttonStatus 3 button, or becomes null if it has
        // none.
        model?.findActionButton()?.apply {
            hitParam = newGroup.findActionButton()?.hitParam
        }
        // Blank new titles and subtitles keep the old text.
        if(!TextUtils.isEmpty(newGroup.title)){
            model?.title = newGroup.title
        }
        if(!TextUtils.isEmpty(newGroup.subTitle)){
            model?.subTitle = newGroup.subTitle
        }
    }
}

/**
 * Returns the first button with buttonStatus 3, or null when none matches or the list is null.
 */
private fun GroupViewModel?.findActionButton(): ButtonViewModel? {
    return this?.buttonList?.find { it.buttonStatus == 3 }
}

fun CardViewModel?.isVipCard() = this?.vipUserInfo != null && LEGACY_MODE

private val CardViewModel?.hasTagInfo: Boolean
    get() = this?.recommendReasonList != null

private val CardViewModel?.isGroupWithTag: Boolean get() = Utility.isTrue(this?.getGroupModel()?.isGroupHighlighted)

/**
 * Shows a label only when there is no recommendReasonList, the strategy text is non-empty, the new
 * style is off and the group is not highlighted.
 */
fun CardViewModel?.shouldShowLabel(): Boolean {
    return !hasTagInfo && !TextUtils.isEmpty(this?.labelDetail?.getStrategyText()) && !isNewStyleEnabled && !isGroupWithTag
}

private val isNewStyleEnabled: Boolean get() = false

val isExperimentEnabled: Boolean get() = false
