package com.cyvetec.client.library.pay.provider.impl.external

import android.content.Context

import com.cyvetec.library.client.pay.api.provider.external.PayKKBApi

/**
 * GrabKKbApiv实现者
 */
class GrabKKbApiImpl : PayKKBApi {
    /**
     * Nothing to set up, so init accepts a null context.
     */
    override fun init(context: Context?) {
        // not need do any things
    }
}
