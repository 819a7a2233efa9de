/*
 * Click event model built on ClickBaseModel under the fixed name Click, storing a click name, link
 * URL and button type given at construction.
 */
package dordero.asia.fareast.main.track

import com.dordero.asia.fareast.common.track.model.ClickBaseModel
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString

open class LinkClickModel(clickName: String, linkUrl: String?, buttonType: String?) :
    ClickBaseModel("Click") {
    /**
     * validString is called on a nullable receiver and yields a non-null String, so null URL or
     * button type arguments are accepted.
     */
    private val LinkUrl: String = linkUrl.validString()
    private val ButtonType: String = buttonType.validString()
    private val ClickName: String = clickName.validString()
}
