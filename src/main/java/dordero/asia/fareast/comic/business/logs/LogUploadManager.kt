package dordero.asia.fareast.comic.business.logs

import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.net.call.RealCall
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.comic.network.IDomainConfig
import dordero.asia.fareast.net.RestClient
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File

/**
 * Sends the app's log files of one kind to the server, one request a file (crash logs are the
 * files CrashHandleManager writes); a file the server took is deleted. The listener hears on the
 * main thread: 200 when every file went (or there was none), else the code of the first failure,
 * the names of the files that failed, and a message.
 */
class LogUploadManager private constructor() {

    enum class LogType(val dirName: String) {
        CrashLog("crash"),
        NetworkTestLog("network_test")
    }

    fun interface LogUploadListener {
        fun onResult(resultCode: Int, failed: List<String>?, msg: String?)
    }

    interface LogInterface {
        @FormUrlEncoded
        @POST("/v1/logs/upload")
        fun upload(@Field("log_type") type: String, @Field("file_name") fileName: String, @Field("content") content: String): RealCall<EmptyDataResponse>
    }

    private val service by lazy { RestClient.createService(LogInterface::class.java, DomainConfig.SERVER_API as IDomainConfig) }

    fun uploadLog(type: LogType, listener: LogUploadListener) {
        ThreadPoolUtils.execute {
            val files = File(Global.getContext().filesDir, type.dirName).listFiles()?.filter { it.isFile }.orEmpty()
            val failed = ArrayList<String>()
            var code = 200
            var msg = "ok"
            for (file in files) {
                val result = service.upload(type.name, file.name, file.readText()).execute()
                if (result.isSuccessful) {
                    file.delete()
                } else {
                    if (failed.isEmpty()) {
                        code = result.exception?.code ?: 500
                        msg = result.exception?.message ?: "upload failed"
                    }
                    failed.add(file.name)
                }
            }
            ThreadPoolUtils.runOnMainThread { listener.onResult(code, failed, msg) }
        }
    }

    companion object {
        private val instance = LogUploadManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
