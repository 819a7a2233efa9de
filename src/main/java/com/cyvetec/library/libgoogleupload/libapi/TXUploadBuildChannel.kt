package com.cyvetec.library.libgoogleupload.libapi

/**
 * The build an upload is made for: EN is the release (overseas) build, TC the debug build.
 */
enum class TXUploadBuildChannel {
    EN,
    TC
}
