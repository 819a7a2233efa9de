package dordero.asia.fareast.comic.manager

import com.cyvetec.library.keyValueStorage.sp.KvManager
import java.util.UUID

/**
 * The visitor sign sent in the App-Info header: one random id per install, made on first use and
 * kept in the app's KV store, so the server can tell visitors (not signed in) apart.
 */
object VisitorManager {

    private const val KEY_VISITOR_SIGN = "key_visitor_sign"

    @Synchronized
    fun getVisitorSign(): String {
        val kv = KvManager.getDefault()
        val stored = kv.getString(KEY_VISITOR_SIGN, null)
        if (!stored.isNullOrEmpty()) return stored
        val sign = UUID.randomUUID().toString().replace("-", "")
        kv.putString(KEY_VISITOR_SIGN, sign).apply()
        return sign
    }
}
