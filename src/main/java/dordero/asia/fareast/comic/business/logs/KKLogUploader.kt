/*
 * Checks on a pool thread whether the log directory exists and, when it does not, reports
 * onNoLogFile to the callback; an existing directory produces no callback here.
 */
package dordero.asia.fareast.comic.business.logs

import com.cyvetec.client.library.kklog.LogManager
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils

class KKLogUploader : LogUploader{

    fun upload(callback: LogUploader.UploadCallback) {
        ThreadPoolUtils.execute {
            //如果日志文件夹不存在，那么通知页面

            if (!FileUtils.exists(LogManager.getLogDir())) {
                callback.onNoLogFile()
                return@execute
            }
        }
    }

    private companion object
}
