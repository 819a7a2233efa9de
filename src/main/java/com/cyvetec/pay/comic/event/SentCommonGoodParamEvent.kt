/*
 * Event that carries a single PayTypeParam to its receivers.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.pay.tripartie.param.PayTypeParam

class SentCommonGoodParamEvent(val payTypeParam: PayTypeParam)
