package com.cyvetec.library.navaction

import android.content.Context
import com.cyvetec.navigation.action.INavAction

/**
 * Runs navigation actions of the app's types; implementations are found through KKServiceLoader
 * and asked in turn until one handles the action.
 */
interface INavActionHandlerService {

    /**
     * True when the action's type was handled.
     */
    fun handle(context: Context, action: INavAction, builder: NavActionHandler.Builder): Boolean

    /**
     * How the user came to the action ("nav_action_type" extra).
     */
    object Type {
        const val USER_FROM_APP_CLICK = 0
        const val USER_FROM_MSG = 1
        const val PUSH_FROM_APP_CLICK = 2
        const val FROM_OUT_APP = 3

        /**
         * The type of an action started without a given one: a click inside the app.
         */
        @JvmStatic
        fun currentType(): Int = USER_FROM_APP_CLICK
    }
}
