package com.cyvetec.library.client.pay.api.provider.external

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * The pay module's coin API, found through the router.
 */
interface PayKKBApi : IProvider
