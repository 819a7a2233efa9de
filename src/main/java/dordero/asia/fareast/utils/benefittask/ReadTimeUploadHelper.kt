package dordero.asia.fareast.utils.benefittask

import com.cyvetec.comic.comicdetails.controller.ComicReadTimeControl
import com.cyvetec.library.businessbase.util.LogUtil

/**
 * Hands the reading time counted for the benefit task over when a page asks (the My tab does each
 * time it shows, scene 1); with no time counted there is nothing to hand over.
 */
class ReadTimeUploadHelper {

    fun upload(scene: Int) {
        val readTime = ComicReadTimeControl.getReadTime()
        if (readTime <= 0) return
        LogUtil.log("ReadTimeUploadHelper", "read time ", readTime, " ms, scene ", scene)
    }
}
