/*
 * Declares an EndReadComic event with nine @CollectKey fields covering read progress, comic and
 * topic identity, and PreBlock and PreClick.
 */
package dordero.asia.fareast.tracker.common

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class EndReadComicModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "EndReadComic"
    }

    /**
     * ReadPer and ReadTime start at 0, unlike the -99999 used for the ID and number fields, and
     * are typed Float and Double.
     */
    @CollectKey(key = "ReadPer")
    private var ReadPer = 0f

    @CollectKey(key = "ReadTime")
    private var ReadTime = 0.0

    @CollectKey(key = "ComicID")
    private var ComicID = -99999L

    @CollectKey(key = "ComicName")
    private var ComicName = "无"

    @CollectKey(key = "ComicNober")
    private var ComicNober = -99999

    @CollectKey(key = "TopicID")
    private var TopicID = -99999L

    @CollectKey(key = "TopicName")
    private var TopicName = "无"

    @CollectKey(key = "PreBlock")
    private var PreBlock = "无"

    @CollectKey(key = "PreClick")
    private var PreClick = "无"
}
