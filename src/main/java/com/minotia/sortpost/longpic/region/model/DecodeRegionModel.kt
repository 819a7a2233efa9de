/*
 * Bundles the inputs of one region decode: context, image uri, source rect and requested size.
 */
package com.minotia.sortpost.longpic.region.model

import android.content.Context
import android.graphics.Rect
import android.net.Uri

data class DecodeRegionModel(
    val context: Context,
    val uri: Uri,
    val rect: Rect,
    val requestWidth: Int,
    val requestHeight: Int
)
