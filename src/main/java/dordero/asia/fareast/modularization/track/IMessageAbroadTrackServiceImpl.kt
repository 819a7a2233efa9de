/*
 * Implements the message tracking interface with only an empty init and keeps no state.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import com.cyvetec.comic.lib.message.service.IMessageAbroadTrackService

class IMessageAbroadTrackServiceImpl: IMessageAbroadTrackService {
    override fun init(context: Context?) {
    }
}
