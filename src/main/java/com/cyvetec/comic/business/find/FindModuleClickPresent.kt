/*
 * Builds a ClickInfo from a clicked card and passes it to the container's data provider. A click
 * is dropped when the model or its group is missing, or when the group reports it has already been
 * shown. Missing ids fall back to 0 or -1. Nothing is recorded unless both the container and its
 * provider exist.
 */
package com.cyvetec.comic.business.find

import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.library.businessbase.util.LogUtil

class FindModuleClickPresent {
    companion object {

        fun reportClick(model: ICardViewModel?, container: IKCardContainer?) {
            if (model == null) return
            if (model.getGroupModel() == null || model.getGroupModel()!!.isHasShown()) {
                return
            }

            val clickInfo = ClickInfo()
            clickInfo.clickTabId = model.getGroupModel()?.moduleId ?: 0L
            // Becomes -1 when the container, the provider or its tab id is null.
            clickInfo.providerTabId = container?.getFindDataProvider()?.getTabId() ?: -1
            clickInfo.groupModel = model.getGroupModel()
            LogUtil.log(
                "FindModuleClickPresent",
                "click from tab id is " + clickInfo.providerTabId + ", the manager tab id is " + FindTabManager.getInstance()
                    .selectedTab?.id
            )
            // Becomes -1L when the card has no action model or no target id.
            clickInfo.topicId = model.getCardModel()?.actionViewModel?.targetId ?: -1L



            LogUtil.log(
                "FindModuleClickPresent",
                "current click topic Id is -> ${model.getCardModel()?.actionViewModel?.targetId}, ${model.getCardModel()?.actionViewModel?.targetId} "
            )

            container?.getFindDataProvider()?.recordClick(clickInfo)
        }

    }
}
