/*
 * Turns a push-message intent into a navigation. If the intent carries a KKPushBanner under
 * PushMessage, a NavActionHandler.Builder gets push-specific extras, a fallback and a short-video
 * source, then is executed, and its result is returned; every other path returns false.
 */
package dordero.asia.fareast.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cyvetec.community.ugc.soundvideo.ShortVideoPostsFrom
import com.cyvetec.community.ugc.soundvideo.WordTabCategory
import com.cyvetec.library.navaction.INavActionHandlerService
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.callback.NavActionPushCallback
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.tpush.model.entity.KKPushBanner

object ExternalJumpManager {

    /**
     * Returns false for a null context or intent, or an intent without the PushMessage extra, so
     * the caller can go on with its normal launch.
     */
    fun tryJumpPushPage(context: Context?, intent: Intent?): Boolean {
        if (context != null) {
            intent?.apply {
                if (this.hasExtra("PushMessage")) {
                    val kkPush = this.getParcelableExtra<KKPushBanner>("PushMessage")
                    val builder = NavActionHandler.Builder(context, kkPush)
                    builder.putExtra("nav_action_type", INavActionHandlerService.Type.USER_FROM_MSG)
                            .putExtra("nav_action_triggerPage", "PushMessagePage") //触发页面
                            .putExtra("nav_action_paySource", PaySource.OTHER.value())
                            .putExtra("nav_action_entrance", "Push")
                            .pushCallback(object : NavActionPushCallback {
                                // When the handler falls back, the launch activity is opened with
                                // the push tag instead.
                                override fun onFallback() {
                                    NavUtils.openLaunchActivity(context, "com.tpns.push")
                                }

                                override fun onExtraData(extraData: Bundle) {
                                }
                            })

                    // Action type 46 gets the world-label source and the audio category as target
                    // id; any other type, or a null banner, gets OtherPage.
                    if (kkPush != null && kkPush.getActionType() == 46) {
                        builder.putExtra("nav_action_shortVideoFrom", ShortVideoPostsFrom.WorldLabelCategory.from)
                                .putExtra("nav_action_shortVideoPlatTargetId", WordTabCategory.AudioCategory.tabValue.toLong())
                    } else {
                        builder.putExtra("nav_action_shortVideoFrom", ShortVideoPostsFrom.OtherPage.from)
                    }
                    return builder.execute()
                }
            }
        }
        return false
    }

}
