package com.cyvetec.comment

import com.cyvetec.storage.db.sqlite.KKMHDBManager
import com.cyvetec.storage.db.sqlite.model.ComicModel

/**
 * The local cache of comic details (table comic) and their topics (table topic), read by the
 * reader when offline.
 */
object ComicModelManager {

    /**
     * Saves the comic and its topic, replacing earlier copies; runs on the database thread.
     */
    @JvmStatic
    fun saveComic(model: ComicModel?) {
        model ?: return
        val db = KKMHDBManager.getInstance()
        db.execute(Runnable {
            db.insertOrUpdate(model, "comic_id = ?", arrayOf(model.id.toString()))
            model.topicModel?.let { topic ->
                db.insertOrUpdate(topic, "topic_id = ?", arrayOf(topic.id.toString()))
            }
        })
    }
}
