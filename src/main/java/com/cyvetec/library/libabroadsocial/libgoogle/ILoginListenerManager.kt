package com.cyvetec.library.libabroadsocial.libgoogle

import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener

/**
 * Holds the listener of the Google sign-in in progress, for TransferActivity to answer.
 */
object ILoginListenerManager {
    var listener: ILoginListener? = null
}
