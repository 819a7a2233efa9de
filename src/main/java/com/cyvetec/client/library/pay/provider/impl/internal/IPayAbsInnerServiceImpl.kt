/*
 * Fills in the inner pay interface with no behaviour: view exposure callbacks and init calls are
 * accepted and dropped.
 */
package com.cyvetec.client.library.pay.provider.impl.internal

import android.content.Context
import android.view.View

import com.cyvetec.library.client.pay.abs.provider.internal.IPayAbsInnerService

/**
 * 支付内部接口，空实现
 */
class IPayAbsInnerServiceImpl : IPayAbsInnerService {
    override fun onViewExposed(view: View?, position: Int) {
    }

    override fun init(context: Context?) {
    }
}
