/*
 * Records a link click, then opens the URL in whatever app handles ACTION_VIEW for it.
 */
package dordero.asia.fareast.main.mine.bottom

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import dordero.asia.fareast.main.track.LinkClickModel

// ZhHans: 外部链接跳转浏览器
object LaunchExternalWeb {

    fun open(context: Context, url: String, clickName: String) {
        // Tracking runs before the launch, so the click is recorded even when no app can open the
        // URL and the exception is swallowed.
        trackClick(context, clickName, url)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No installed app can handle this URL.
        }
    }

    private fun trackClick(context: Context, clickName: String, url: String) {
        LinkClickModel(
            clickName, url, "跳转浏览器"
        ).with(context).track()
    }
}
