package dordero.asia.fareast.main.rating

import android.content.Context
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

/**
 * 评分弹窗管理: offers the rating dialog on the home screen once it is due (from the fourth cold
 * start until it has been shown), never two at a time.
 */
object ScoreDialogManager {

    /**
     * True from show until the dialog is dismissed (ScoreENDialog clears it).
     */
    private var showing = false

    @JvmStatic
    fun tryShow(context: Context?) {
        if (context == null || showing) return
        if (!PreferencesStorageUtil.shouldShowScoreDialog(context)) return
        showing = true
        ScoreENDialog.show(context)
    }

    @JvmStatic
    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
