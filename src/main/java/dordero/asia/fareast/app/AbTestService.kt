package dordero.asia.fareast.app

import android.content.Context
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.common.abtest.IAbTestService
import com.cyvetec.storage.db.orm.DaoManager

/**
 * The AB-test groups this install is in, as stored in the ab_test table (one row per experiment:
 * ab_identity -> ab_group). The rows are read once, off the main thread, when the router first
 * makes the service (LaunchManager asks for it at start). Until they are read, and for an
 * experiment without a row, the install is in the default group, named by the empty string
 * (ForwardController switches on the group, so it is never null).
 */
class AbTestService : IAbTestService {

    @Volatile
    private var groups: Map<String, String> = emptyMap()

    @Volatile
    private var debugEnabled = false

    override fun init(context: Context?) {
        ThreadPoolUtils.execute { groups = loadGroups() }
    }

    private fun loadGroups(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        DaoManager.inst().database
                .query("SELECT ab_identity, ab_group FROM ab_test WHERE ab_group IS NOT NULL", null)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        result[cursor.getString(0)] = cursor.getString(1)
                    }
                }
        return result
    }

    override fun getExperimentGroup(experimentName: String): String? {
        val group = groups[experimentName] ?: DEFAULT_GROUP
        if (debugEnabled) {
            LogUtils.debug(TAG, "experiment $experimentName -> group $group")
        }
        return group
    }

    /**
     * A feature is on when the install is in a group of the experiment of that name.
     */
    override fun isFeatureEnabled(featureName: String): Boolean {
        return !getExperimentGroup(featureName).isNullOrEmpty()
    }

    /**
     * The groups of every experiment this install is in.
     */
    override fun getAllExperiments(): List<String> {
        return groups.values.toList()
    }

    override fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    companion object {
        private const val TAG = "AbTestService"
        private const val DEFAULT_GROUP = ""
    }
}
