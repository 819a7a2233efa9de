/*
 * On Huawei ROMs only, reads a track id from the Huawei app market's content provider, passing
 * this app's package name as the selection argument. Any other ROM, a null cursor or a query error
 * yields null.
 */
package dordero.asia.fareast.app

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.cyvetec.library.base.Global
import com.cyvetec.library.base.rom.RomChecker

object HwTrackIdHelper {
    fun getTrackId(): String? {
        if (!RomChecker.isHuawei())
            return null

        val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        val context = Global.getContext()
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        val type = arrayOf(context.packageName)

        try {
            cursor = contentResolver.query(uri, null, null, type, null)
            if (cursor != null) {
                // An empty cursor makes moveToFirst return false and getString throw; the catch
                // then turns that into a null result.
                cursor.moveToFirst()
                return cursor.getString(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes the cursor even after the early return inside try.
            cursor?.close()
        }
        return null
    }
}
