package com.cyvetec.library.libtopicdetail.util

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailTrackService

/**
 * Looks up the topic page's tracking service in the router (IServiceUtil's lazy initializer).
 */
internal object ITopicDetailTrackServiceInitializer : () -> ITopicDetailTrackService {
    override fun invoke(): ITopicDetailTrackService =
        ARouter.getInstance().navigation(ITopicDetailTrackService::class.java)
}
