/*
 * Provider contract for recording tracking events, either by name against a topic id or against a
 * view with a target title, id and optional style.
 */
package com.cyvetec.client.library.comic.infinite.api.provider.other

import android.content.Context
import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider

interface IComicInfiniteAbroadTrackService : IProvider {
    fun trackEvent(context: Context, event: String, topicId: Long)

    fun trackViewEvent(
        view: View,
        event: String,
        targetTitle: String,
        targetId: Long,
        style: String?
    )
}
