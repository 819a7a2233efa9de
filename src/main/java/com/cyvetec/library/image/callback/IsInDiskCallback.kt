package com.cyvetec.library.image.callback

interface IsInDiskCallback {
    fun onCheckResult(isInDisk: Boolean)
}
