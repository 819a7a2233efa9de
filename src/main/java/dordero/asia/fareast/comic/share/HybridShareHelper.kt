package dordero.asia.fareast.comic.share

import org.json.JSONObject

/**
 * Keeps the share data a web page set for its comment bar, for the share that follows.
 */
class HybridShareHelper {
    companion object {
        var shareData: JSONObject? = null
    }
}
