/*
 * Shows the rating dialog when infinite mode is enabled with auto-pay, but only if the last-shown
 * time stored in preferences is unset or more than seven days old.
 */
package dordero.asia.fareast.modularization.comic

import android.content.Context
import com.cyvetec.client.library.comic.infinite.api.IComicInfiniteService
import java.util.Calendar
import java.util.Date
import dordero.asia.fareast.main.rating.ScoreENDialog
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

class ComicInfiniteServiceImpl : IComicInfiniteService {
    override fun init(context: Context?) {

    }

    override fun setInfiniteEnabled(context: Context, isAutoPay: Boolean) {
        if (isAutoPay && isOlderThanWeek(PreferencesStorageUtil.getScoreDialogLastShowTime())) {
            ScoreENDialog.show(context)
        }
    }

    /**
     * A stored 0 counts as never shown and passes. Otherwise the cutoff is seven calendar days
     * before now, compared in epoch milliseconds. For example, a time from eight days ago returns
     * true, and one from six days ago returns false.
     */
    private fun isOlderThanWeek(endShowTime: Long): Boolean {
        if (endShowTime == 0L) {
            return true
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        val oneWeekAgo = calendar.time
        return oneWeekAgo.time > endShowTime
    }
}
