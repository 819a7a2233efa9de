package com.cyvetec.library.client.homefind.utils

/**
 * Which home find page the app runs. The feed pages (Recmd2Fragment) step aside when the new
 * home find is on; this build ships only the tabbed find page, so it is off.
 */
object KKHomeFindManager {

    fun isNewHomeFind(): Boolean = false
}
