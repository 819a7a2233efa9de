package com.cyvetec.library.client.pay.api.provider.other

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse

/**
 * Abroad builds: reports a finished purchase (revenue) once the order query says it is paid.
 */
interface IKKPayAbroadService : IProvider {
    fun trackPurchase(response: QueryPayOrderResponse?)
}
