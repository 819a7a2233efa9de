package com.cyvetec.storage.db.sqlite.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.cyvetec.library.base.listener.ICallback
import com.cyvetec.library.db.AbstractProviderDaoImpl
import com.cyvetec.library.db.Column
import com.cyvetec.storage.db.sqlite.KKMHDBManager

/**
 * A game the user reserved from a web page, and whether it downloads by itself once out.
 */
class GameAppointmentModel {
    @JvmField
    var appId: Long = 0
    @JvmField
    var autoDownload = false

    internal class Dao : AbstractProviderDaoImpl<GameAppointmentModel>() {
        override fun getTableName(): String = "game_appointment"

        override fun getTableColumns(): Array<String> = arrayOf(BaseColumns._ID, "app_id", "auto_download")

        override fun query(cursor: Cursor): GameAppointmentModel = GameAppointmentModel().apply {
            appId = cursor.getLong(1)
            autoDownload = cursor.getInt(2) == 1
        }

        override fun getContentValues(model: GameAppointmentModel): ContentValues = ContentValues().apply {
            put("app_id", model.appId)
            put("auto_download", if (model.autoDownload) 1 else 0)
        }

        override fun getColumns(): Array<Column> = arrayOf(
            Column.create(BaseColumns._ID).integerType().primaryKeyAuto(),
            Column.create("app_id").longType().unique(),
            Column.create("auto_download").integerType()
        )

        override fun getIdColumnName(): String = BaseColumns._ID
    }

    companion object {
        /** Keeps the reservation (one per game) off the main thread; the callback gets 1 once kept, else 0. */
        @JvmStatic
        fun appoint(appId: Int, autoDownload: Boolean, callback: ICallback<Int>) {
            val model = GameAppointmentModel().also { it.appId = appId.toLong(); it.autoDownload = autoDownload }
            KKMHDBManager.getInstance().execute(Runnable {
                val kept = KKMHDBManager.getInstance().insertOrUpdate(model, "app_id = ?", arrayOf(appId.toString()))
                callback.onCallback(if (kept) 1 else 0)
            })
        }

        @JvmStatic
        fun queryAppIds(): List<Long> = KKMHDBManager.getInstance().queryAll(GameAppointmentModel::class.java).map { it.appId }
    }
}
