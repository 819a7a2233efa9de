package com.cyvetec.pay.util

import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.net.model.EmptyResponse
import com.cyvetec.pay.net.PayInterface

/**
 * Tells the server the user left a paying page without paying: the membership page
 * ([exitOpenVip]) or the coin store ([exitOpenKkb]).
 */
class ActionReport {
    fun report(exitOpenVip: Boolean, exitOpenKkb: Boolean) {
        PayInterface.instance.reportActionToServer(if (exitOpenVip) 1 else 0, if (exitOpenKkb) 1 else 0)
            .setSilent(true)
            .enqueue(object : UiCallBack<EmptyResponse> {
                override fun onSuccessful(response: EmptyResponse) {
                }

                override fun onFailure(e: NetException) {
                }
            })
    }
}
