package com.cyvetec.library.tracker.api

enum class TrackUploadType {
    NORMAL,
    REAL_TIME
}
