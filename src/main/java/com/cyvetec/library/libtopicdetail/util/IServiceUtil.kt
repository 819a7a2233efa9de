/*
 * Exposes the topic-detail track service as a static property that is built once, on first access,
 * through a synchronized lazy.
 */
package com.cyvetec.library.libtopicdetail.util

import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailTrackService

/**
 *
 * 业务接口service
 */
object IServiceUtil {

    private val trackServiceLazy = lazy(ITopicDetailTrackServiceInitializer)

    @JvmStatic
    val iTopicDetailTrackService: ITopicDetailTrackService
        get() = trackServiceLazy.value
}
