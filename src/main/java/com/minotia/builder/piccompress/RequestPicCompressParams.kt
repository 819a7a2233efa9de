package com.minotia.builder.piccompress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Compression a picker applies to the picked images before it returns them (Luban options).
 */
@Parcelize
class RequestPicCompressParams(
    val maxSize: Int = 0,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val gear: Int = 3
) : Parcelable
