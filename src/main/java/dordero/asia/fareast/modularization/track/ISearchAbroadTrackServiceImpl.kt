/*
 * Implements the search tracking interface with empty bodies. Titled and plain views, clicks and
 * the bound track context are all ignored, and no state is kept between calls.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext
import com.cyvetec.search.ISearchAbroadTrackService

class ISearchAbroadTrackServiceImpl : ISearchAbroadTrackService {
    override fun trackViewWithTitle(view: View, title: String) {

    }

    override fun trackView(view: View) {

    }

    override fun trackViewClick(view: View) {
    }

    override fun bindTrackContext(context: KKFragmentTrackContext) {
    }

    override fun init(context: Context?) {
    }
}
