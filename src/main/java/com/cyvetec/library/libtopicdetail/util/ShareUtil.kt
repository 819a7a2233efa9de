package com.cyvetec.library.libtopicdetail.util

import android.content.Context
import android.content.Intent

/**
 * Shares a topic through the system's share sheet: the indication text and the image's link as
 * the text, the button text as the sheet's title.
 */
object ShareUtil {
    fun share(context: Context, imageUrl: String, indicationTxt: String, buttonTxt: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "$indicationTxt $imageUrl")
        context.startActivity(Intent.createChooser(send, buttonTxt))
    }
}
