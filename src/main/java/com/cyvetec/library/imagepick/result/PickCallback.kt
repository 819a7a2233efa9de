package com.cyvetec.library.imagepick.result

fun interface PickCallback {
    fun onPick(result: PickResult)
}
