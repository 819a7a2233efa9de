/*
 * Event delivering an H5 pay result with an optional request id.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.pay.tripartie.core.flow.H5PayResult

class SendCallBackEvent(val requestId: String?, val result: H5PayResult)
