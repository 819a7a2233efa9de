package com.cyvetec.library.libgoogleupload.libapi

/**
 * Kind of file handed to [TXUploadManager.upload].
 */
enum class FileType {
    Image
}
