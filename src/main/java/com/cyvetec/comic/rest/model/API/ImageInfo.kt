/*
 * Holds an image's size, type text and optional url as values.
 */
package com.cyvetec.comic.rest.model.API

data class ImageInfo(val height: Int, val type: String, val url: String?, val width: Int)
