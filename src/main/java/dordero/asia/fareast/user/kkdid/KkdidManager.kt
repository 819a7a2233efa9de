/*
 * Keeps the stored kkdid fresh. register schedules a refresh two seconds later on the main looper
 * and subscribes to app visibility, so each return to the foreground triggers another refresh.
 * Each refresh sends the currently stored id and saves the id the server returns; failures are
 * ignored.
 */
package dordero.asia.fareast.user.kkdid

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

object KkdidManager : Handler.Callback, ActivityRecordMgr.AppVisibleChangeListener {

    private val handler = Handler(Looper.getMainLooper(), this)

    fun register() {
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(this)
        // What value 1 is the only message handleMessage acts on, mapping it to a refresh.
        handler.sendEmptyMessageDelayed(1, 2_000)
    }

    override fun onInForeground() {
        updateKkdid()
    }

    override fun onInBackground() {
    }

    @JvmStatic
    fun getKkdid(): String = PreferencesStorageUtil.getKkdid()

    fun updateKkdid() {
        // Only kkdid is set here; shumengId and shumeiId stay null.
        val requestModel = KkdidRequestModel(kkdid = getKkdid())
        val requestBody = GsonUtil.toJson(requestModel)
        KkdidInterface.inst.getKkdid(requestBody).enqueue(object :
            Callback<KkdidResponse> {
            override fun onSuccessful(kkdidRes: KkdidResponse) {
                // The returned value is stored as is, even if the response left it null.
                PreferencesStorageUtil.setKkdid(kkdidRes.kkdid)
            }

            override fun onFailure(e: NetException) {}
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            updateKkdid()
        }
        // Reports every message as handled, including ones other than 1.
        return true
    }
}
