package com.cyvetec.library.libabroadcomponentaccount.libapi

import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the account listeners and tells each of them of an account change, in the order they
 * were added. A listener added twice is kept once.
 */
object IAccountListenerManager {
    private val listeners = CopyOnWriteArrayList<KKAccountChangeListener>()

    fun addListener(listener: KKAccountChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: KKAccountChangeListener) {
        listeners.remove(listener)
    }

    fun notifyAccountChanged(action: KKAccountAction) {
        for (listener in listeners) {
            listener.onChange(action)
        }
    }
}
