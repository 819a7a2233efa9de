/*
 * Opens a personal page for a user. A null context returns at once. For a non-null param whose
 * isSpecialRole is true, it launches a hybrid web page on the social API base URL with the user id
 * appended as the last query parameter. Every other case, including a null param, goes to
 * launchFallback.
 */
package dordero.asia.fareast.modularization

import android.content.Context

import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.navigation.LaunchPersonalParam

import dordero.asia.fareast.comic.network.DomainConfig

object LunchPersonManager {

    fun launchPersonal(context: Context?, param: LaunchPersonalParam?){

        if(context == null){
            return
        }

        if (param != null && param.isSpecialRole()) {
            KKWebAgentManager.launch(
                context,
                LaunchHybrid.create((DomainConfig.SOCIAL_API.getBaseUrl() + "social/h5/native/company_account?conf2fullscreen=1&conf2scrollwhitearea=1&userId=" + param.getUserId()))
            )
        } else {
            launchFallback(context, param)
        }
    }

    private fun launchFallback(context: Context?, param: LaunchPersonalParam?){
    }
}
