/*
 * Builds the read-record sync request: it serializes the records to JSON and hands them, with the
 * op code and an empty token, to KKSignManager's requestParameter. The resulting map and the
 * Base64 app info then go to SignInterface.syncComicRead.
 */
package dordero.asia.fareast.comic.net

import com.cyvetec.comic.rest.model.API.SyncDataResponse
import com.cyvetec.comic.rest.model.ComicRecord
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.net.call.RealCall
import dordero.asia.fareast.comic.manager.KKSignManager
import dordero.asia.fareast.comic.rest.AppInfoModel

object SignRestClient {
    /**
     * Returns the call without executing it; op is sent as its decimal string, so 3 becomes "3".
     */
    fun syncComicReads(comicReads: List<ComicRecord>, op: Int): RealCall<SyncDataResponse> {
        val instance = SignInterface.instance
        // signed form parameters built from key/value pairs
        val signMap = KKSignManager.getKkSignManager().requestParameter("type", op.toString(), "token", "", "read_record", GsonUtil.toJson(comicReads))
        return instance.syncComicRead(signMap, AppInfoModel.getBase64String())
    }
}
