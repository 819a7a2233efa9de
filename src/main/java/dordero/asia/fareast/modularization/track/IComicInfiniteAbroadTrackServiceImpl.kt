/*
 * Implements the infinite comic tracking interface with empty bodies, so trackEvent and
 * trackViewEvent send nothing, whatever context, block name or topic they receive.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.client.library.comic.infinite.api.provider.other.IComicInfiniteAbroadTrackService

class IComicInfiniteAbroadTrackServiceImpl : IComicInfiniteAbroadTrackService {
    override fun trackEvent(context: Context, eventName: String, topicId: Long) {

    }

    override fun trackViewEvent(
        view: View,
        curBlock: String,
        eventName: String,
        topicId: Long,
        eventValue: String?
    ) {

    }

    override fun init(context: Context?) {
    }
}
