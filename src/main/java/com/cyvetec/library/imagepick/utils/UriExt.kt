package com.cyvetec.library.imagepick.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** The local file a picked uri stands for, or null when it has none. */
fun Uri.toFile(context: Context): File? = UriUtil.getPathFromUri(context, this)?.let { File(it) }
