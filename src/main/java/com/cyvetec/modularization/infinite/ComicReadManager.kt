package com.cyvetec.modularization.infinite

import com.cyvetec.library.db.DaoCallback
import com.cyvetec.library.db.DatabaseController
import com.cyvetec.storage.db.sqlite.KKMHDBManager
import com.cyvetec.storage.db.sqlite.model.ComicReadModel

/**
 * Reading records of single chapters (ComicReadModel): one per user and chapter, saved as the
 * chapter is read, looked up for the furthest page read, and listed for upload until the server
 * has taken them.
 */
object ComicReadManager {

    private const val WHERE_USER_COMIC = "user_id = ? AND comic_id = ?"
    private const val WHERE_COMIC = "comic_id = ?"
    private const val WHERE_ID = "_id = ?"
    private const val WHERE_NOT_UPLOADED = "upload_success = 0"

    /**
     * Stores the record, replacing the one kept for the same user and chapter.
     */
    @JvmStatic
    fun save(model: ComicReadModel) {
        KKMHDBManager.getInstance().insertOrUpdate(model, WHERE_USER_COMIC,
            arrayOf(model.userId.toString(), model.comicId.toString()))
    }

    /**
     * Hands the chapter's latest record (null when there is none) to callback, off the caller's
     * thread; UI callbacks get it on the main thread.
     */
    @JvmStatic
    fun queryComicRead(comicId: Long, callback: DaoCallback<ComicReadModel>) {
        val db = KKMHDBManager.getInstance()
        db.execute(Runnable {
            val model = db.query(ComicReadModel::class.java, "$WHERE_COMIC ORDER BY read_time DESC", arrayOf(comicId.toString()))
            DatabaseController.doCallback(callback, model)
        })
    }

    /**
     * The records not uploaded yet. Runs on the caller's thread.
     */
    @JvmStatic
    fun queryReadRecords(): List<ComicReadModel> {
        return KKMHDBManager.getInstance().queryMany(ComicReadModel::class.java, WHERE_NOT_UPLOADED, null)
    }

    /**
     * Marks the records with these ids as uploaded (or not). Runs on the caller's thread.
     */
    @JvmStatic
    fun updateUploadState(ids: List<Long>, uploaded: Boolean) {
        val db = KKMHDBManager.getInstance()
        for (id in ids) {
            val args = arrayOf(id.toString())
            val model = db.query(ComicReadModel::class.java, WHERE_ID, args) ?: continue
            model.isUploadSuccess = uploaded
            db.insertOrUpdate(model, WHERE_ID, args)
        }
    }
}
