/*
 * Helpers for the account module: loading an image into a drawee view from either a web address or
 * a local file path, checking email syntax with a regex, and picking one of two values from a
 * nullable Boolean.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.ext

import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import android.net.Uri
import java.io.File
import java.util.regex.Pattern

fun KKSimpleDraweeView.loadImage(url: String?) {
    when {
        // A null url leaves the view untouched, so whatever it showed before stays.
        url == null -> {
        }
        // Any string containing "http" anywhere takes the network path; anything else is treated
        // as a file path, so "/sdcard/a.png" becomes a file Uri.
        url.contains("http") -> {
            KKImageRequestBuilder.create()
                .placeHolder(R.drawable.quick_login_kk_common_placeholder_144)
                .imageWidth(ImageWidth.FULL_SCREEN_DEF)
                .url(url)
                .into(this)
        }
        else -> {
            KKImageRequestBuilder.create()
                .placeHolder(R.drawable.quick_login_kk_common_placeholder_144)
                .imageWidth(ImageWidth.FULL_SCREEN_DEF)
                .uri(Uri.fromFile(File(url)))
                .into(this)
        }
    }
}

fun isValidEmail(email: String?): Boolean {
    if (email == null || email == "") return false
    val p: Pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$")
    val m = p.matcher(email.trim())
    return m.matches()
}

fun <T> Boolean?.pickByCondition(ifTrue: T, ifFalse: T): T {
    return when (this) {
        // Both null and false fall through to ifFalse.
        true -> ifTrue
        else -> ifFalse
    }
}
