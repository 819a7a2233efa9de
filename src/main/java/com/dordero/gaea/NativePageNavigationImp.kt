/*
 * Opens a page for the given URL. It builds a LaunchHybrid request with the extra string and the
 * result flag, then launches it with the context through KKWebAgentManager.
 */
package com.dordero.gaea

import android.content.Context
import android.os.Bundle
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.rtngaea.navigation.INativePageNavigation

class NativePageNavigationImp: INativePageNavigation {
    override fun openNativePage(context: Context?, url: String?, extra: String?, forResult: Boolean, ext: Bundle?) {
        KKWebAgentManager.launch(context, LaunchHybrid.create(url).extra(extra).forResult(forResult))
    }
}
