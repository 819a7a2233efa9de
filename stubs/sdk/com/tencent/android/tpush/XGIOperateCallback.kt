// Stand-in for TPNS's XGIOperateCallback (com.tencent.android.tpush): the result of a push
// operation such as registration (data is the device token on success).
package com.tencent.android.tpush

interface XGIOperateCallback {
    fun onSuccess(data: Any, flag: Int)

    fun onFail(data: Any, errCode: Int, msg: String)
}
