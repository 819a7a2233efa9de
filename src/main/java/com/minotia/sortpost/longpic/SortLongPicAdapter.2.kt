package com.minotia.sortpost.longpic

import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.luck.picture.lib.PictureFileProvider

import java.io.File

/**
 * Get content uri
 */
private fun File.getUri(context: Context): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // From Android M on, a content Uri through the picture FileProvider authority; older versions
    // use Uri.fromFile.
    FileProvider.getUriForFile(context, PictureFileProvider.AUTHORY, this)
} else {
    Uri.fromFile(this)
}
