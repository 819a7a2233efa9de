/*
 * Turns a module's children into a list of image banners. buildBanner takes each child's action as
 * the Banner itself and writes the child's id, image size and image URL into it.
 */
package com.cyvetec.comic.rest.model.API

import com.cyvetec.comic.rest.model.Banner
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class ContributionBanner(private val moduleBean: ModuleBean) : BaseModel() {

    var banners: MutableList<Banner> = arrayListOf()

    /**
     * 仅仅处理图片的模块
     */
    fun buildBanner(): List<Banner> {
        // Each call rebuilds the list from scratch, and the banners field itself is returned, so a
        // list a caller kept from an earlier call changes as well.
        banners.clear()
        for (child in moduleBean.childrenList ?: return banners) {
            val id = child.id
            // Children with no image or no action are skipped rather than added as blank banners.
            val imageBean = child.imageBean ?: continue
            val actionModel = child.action ?: continue
            // These writes change the action object held by the child in moduleBean, not a copy.
            actionModel.id = id
            actionModel.width = imageBean.width.toInt()
            actionModel.height = imageBean.height.toInt()
            actionModel.imageUrl = imageBean.url
            banners.add(actionModel)
        }
        return banners
    }

    /**
     * A null action gives a Banner left at its default values.
     */
    private fun buildBannerAction(action: ParcelableNavActionModel?): Banner {
        val banner = Banner()
        action ?: return banner
        banner.type = action.actionType
        banner.targetId = action.targetId
        banner.id = action.id
        banner.targetAppUrl = action.targetAppUrl
        banner.targetWebUrl = action.targetWebUrl
        banner.targetTitle = action.targetTitle
        banner.hybridUrl = action.hybridUrl
        return banner
    }
}
