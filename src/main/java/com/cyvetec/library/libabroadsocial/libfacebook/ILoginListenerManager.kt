package com.cyvetec.library.libabroadsocial.libfacebook

import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener

/**
 * Holds the listener of the Facebook sign-in in progress, for TransferActivity to answer.
 */
object ILoginListenerManager {
    var listener: ILoginListener? = null
}
