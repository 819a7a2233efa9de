package com.cyvetec.comment

import com.cyvetec.storage.db.sqlite.KKMHDBManager
import com.cyvetec.storage.db.sqlite.model.ComicModel
import com.cyvetec.storage.db.sqlite.model.TopicModel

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

    /**
     * The cached comic with its topic, null when it is not cached; runs on the calling thread.
     */
    @JvmStatic
    fun getComicModel(comicId: Long): ComicModel? {
        val db = KKMHDBManager.getInstance()
        val model = db.query(ComicModel::class.java, "comic_id = ?", arrayOf(comicId.toString())) ?: return null
        model.topicModel = db.query(TopicModel::class.java, "topic_id = ?", arrayOf(model.topicId.toString()))
        return model
    }

    /**
     * Stores how far the cached comic has been read (percent); runs on the database thread.
     */
    @JvmStatic
    fun updateReadRate(comicId: Long, readRate: Int) {
        val db = KKMHDBManager.getInstance()
        db.execute(Runnable {
            val model = db.query(ComicModel::class.java, "comic_id = ?", arrayOf(comicId.toString())) ?: return@Runnable
            model.readRate = readRate
            db.insertOrUpdate(model, "comic_id = ?", arrayOf(comicId.toString()))
        })
    }
}
