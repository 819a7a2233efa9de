package com.cyvetec.library.libgoogleupload.libapi

enum class UpLoadState {
    START,
    COMPLETED,
    FAILED
}
