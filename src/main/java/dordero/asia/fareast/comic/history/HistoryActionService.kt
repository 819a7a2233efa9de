/*
 * Supplies the history screen's actions. The history name comes from the shared
 * DataCategoryManager. openHistory switches a still-valid ReadHistoryActivity out of edit mode and
 * ignores any other activity. init and clearHistory do nothing.
 */
package dordero.asia.fareast.comic.history

import android.app.Activity
import android.content.Context
import com.cyvetec.comic.library.history.ReadHistoryActivity
import com.cyvetec.comic.library.history.impl.IHistoryActionService
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.library.businessbase.util.Utility

class HistoryActionService : IHistoryActionService {

  override fun init(context: Context?) {}

  override fun getHistoryName(): String {
    return DataCategoryManager.getInstance().getDataCategoryText()
  }

  override fun openHistory(ac: Activity?) {
    if (ac is ReadHistoryActivity) {
      if (!Utility.isActivityInvalid(ac)) {
        ac.setEditMode(false)
      }
    }
  }

  override fun clearHistory() {
  }

}
