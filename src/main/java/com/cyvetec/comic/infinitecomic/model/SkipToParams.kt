/*
 * Holds a comic id, a position and a skip type, with a factory that Java can call as a static
 * method.
 */
package com.cyvetec.comic.infinitecomic.model

data class SkipToParams(val comicId: Long, val position: Int, val skipType: Int) {
    companion object {
        @JvmStatic
        fun create(comicId: Long, position: Int, skipType: Int): SkipToParams {
            return SkipToParams(comicId, position, skipType)
        }
    }
}
