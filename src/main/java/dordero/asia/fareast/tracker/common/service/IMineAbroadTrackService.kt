package dordero.asia.fareast.tracker.common.service

import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 国际化上报Service: clicks on the My tab (header and rows), reported with the item's name.
 */
interface IMineAbroadTrackService : IProvider {

    fun trackMyTabClick(view: View?, eventValue: String?)
}
