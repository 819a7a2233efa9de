/*
 * Asks the user to confirm removing a topic from favorites, then reports the choice to tracking
 * and callbacks. Release builds show a DialogUtil dialog and other builds show a KKDialog. In
 * both, confirming notifies a BeforeCallback with false and then runs onClick with the helper's
 * batchRequest flag.
 */
package com.cyvetec.comic.topic.fav

import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.model.FollowModel
import com.dordero.northus.eng.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.ui.KKDialog

fun delFav(helper: FavTopicHelper, onClick: (Boolean) -> Unit) {
    trackTopicFav(helper, 0)
    if (isReleaseBuild()) {
        // The positive slot is labelled Cancel and the negative slot Remove. Cancel here only
        // tracks action 2 and calls no helper callback, unlike the cancel button in the KKDialog
        // path.
        DialogUtil.showDialog(
            helper.context(),
            DialogTextConfig("Remove Comic Now？", "You will not receive update notifications\nif you remove it from your Library"),
            positiveButton = DialogButtonConfig("Cancel", false) { trackTopicFav(helper, 2) },
            negativeButton = DialogButtonConfig("Remove", true) {
                // The BeforeCallback hears of the removal before onClick runs.
                trackTopicFav(helper, 1)
                (helper.callback as? BeforeCallback)?.onBeforeCallback(false)
                onClick.invoke(helper.batchRequest)
            }
        )
        // Returning here stops the KKDialog below from also showing in release builds.
        return
    }
    KKDialog.Builder(helper.context())
        .setTitle(ResourcesUtils.getString(R.string.ensure_cancel_subscribe))
        .setCancelable(false)
        .setPositiveButton(ResourcesUtils.getString(com.dordero.gaea.R.string.ok)) { _, _ ->
            trackTopicFav(helper, 1)
            (helper.callback as? BeforeCallback)?.onBeforeCallback(false)
            onClick.invoke(helper.batchRequest)
        }
        .setNegativeButton(ResourcesUtils.getString(com.dordero.gaea.R.string.cancel)) { _, _ ->
            trackTopicFav(helper, 2)
            // Reports onCallback(false, true) to the helper's callback when one is set.
            helper.callback?.onCallback(false, true)
        }
        .show()
}

// action: 0 dialog shown, 1 removal confirmed, 2 cancelled; only a confirmed removal is tracked
private fun trackTopicFav(helper: FavTopicHelper, action: Int) {
    if (action == 1) {
        // Builds the unfavorite follow event from the topic id and name, then sends it with the
        // helper's context.
        FollowModel(helper.topicId, helper.topicName, "专题", "取消收藏")
            .with(helper.context())
            .track()
    }
}
