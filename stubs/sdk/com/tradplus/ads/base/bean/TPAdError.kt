// Stand-in for TradPlus's TPAdError (com.tradplus.ads.base.bean): an error code and message
// reported when an ad fails to load or play.
package com.tradplus.ads.base.bean

class TPAdError(val errorCode: Int, val errorMsg: String)
