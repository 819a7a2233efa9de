package dordero.asia.fareast.comic.hybrid.manager

import android.content.Intent
import com.cyvetec.library.base.Global

/**
 * Opens another app from the scheme url a web page gives, when an installed app takes it.
 */
object LaunchThirdAppManager {

    class ResolveResult(val intent: Intent?) {
        val isResolved: Boolean get() = intent != null
    }

    @JvmStatic
    fun resolve(appUrl: String?): ResolveResult {
        val intent = try {
            Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME).apply {
                // A page's url names no component or selector, and opens only what a browser could.
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        } catch (e: Exception) {
            null
        }
        return ResolveResult(intent?.takeIf { it.resolveActivity(Global.getContext().packageManager) != null })
    }

    @JvmStatic
    fun launch(intent: Intent?): Boolean {
        intent ?: return false
        return try {
            Global.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            false
        }
    }
}
