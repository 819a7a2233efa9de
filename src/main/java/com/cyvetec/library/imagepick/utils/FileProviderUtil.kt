package com.cyvetec.library.imagepick.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content uris of the image-pick files, served by ImagePickFileProvider under
 * "<package>.image_provider".
 */
object FileProviderUtil {

    fun toContentUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, context.packageName + ".image_provider", file)
    }
}
