/*
 * Turns each non-empty message from IToastAdapter into an app-wide EnKKToast with the given style.
 */
package com.dordero.asia.fareast.common.toast

import com.cyvetec.library.base.manager.IToastAdapter

class EnKKToastAdapter : IToastAdapter {
    override fun show(message: String?, style: Int) {
        if (message.isNullOrEmpty()) return
        EnKKToast.create(message, style).show()
    }
}
