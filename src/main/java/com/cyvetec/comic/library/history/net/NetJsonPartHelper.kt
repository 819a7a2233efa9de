/*
 * Wraps strings and bytes as OkHttp request bodies with plain text, octet-stream or JSON media
 * types, for multipart parts and raw JSON posts.
 */
package com.cyvetec.comic.library.history.net

import okhttp3.MediaType
import okhttp3.RequestBody

class NetJsonPartHelper {
    companion object {
        @JvmStatic
        fun textPart(value: String?): RequestBody {
            // A null value becomes an empty body rather than failing.
            return RequestBody.create(MediaType.parse("text/plain"), value ?: "")
        }

        @JvmStatic
        fun bytesPart(data: ByteArray): RequestBody {
            return RequestBody.create(MediaType.parse("application/octet-stream;charset=UTF-8"), data)
        }

        /**
         * This method has no JvmStatic, unlike the other two, so Java callers reach it through
         * Companion.
         */
        fun createJsonBody(contentJson: String?): RequestBody {
            return RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                contentJson ?: ""
            )
        }
    }
}
