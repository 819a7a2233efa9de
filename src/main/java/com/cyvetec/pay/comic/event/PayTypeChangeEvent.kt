/*
 * Event carrying a changed pay type; null when built without arguments.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.comic.rest.model.PayType

class PayTypeChangeEvent @JvmOverloads constructor(val payType: PayType? = null)
