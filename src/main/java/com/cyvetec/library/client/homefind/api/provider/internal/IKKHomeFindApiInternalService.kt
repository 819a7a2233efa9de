package com.cyvetec.library.client.homefind.api.provider.internal

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel

/**
 * Find-page helpers the card holders and models reach through the router.
 */
interface IKKHomeFindApiInternalService : IProvider {

    /**
     * Tracking name of a module type, or null for a type without one.
     */
    fun getModuleTypeName(moduleType: Int): String?

    /**
     * Tracking name of the group's module type, or null.
     */
    fun getGroupText(group: GroupViewModel?): String?
}
