package com.cyvetec.library.client.homefind.api.provider.internal

import android.content.Context
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.track.FindTracker

/**
 * Registered in the router's provider table under /comic/homefind/internal.
 */
class KKHomeFindApiInternalServiceImpl : IKKHomeFindApiInternalService {

    override fun getModuleTypeName(moduleType: Int): String? = FindTracker.getModuleName(moduleType)

    override fun getGroupText(group: GroupViewModel?): String? = FindTracker.getModuleName(group?.moduleType)

    override fun init(context: Context?) {
    }
}
