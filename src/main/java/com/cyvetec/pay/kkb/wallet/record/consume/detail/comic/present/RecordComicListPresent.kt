package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.present

import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicList
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicModel
import com.cyvetec.pay.net.PayInterface

/**
 * Loads the chapters bought in one spending record.
 */
class RecordComicListPresent : BasePresent() {

    interface OnComicListChange {
        fun onComicListChanged(list: MutableList<RechargeKKBRecordComicModel>?)
    }

    @BindV
    var listener: OnComicListChange? = null

    fun getComicRecordList(orderId: String?) {
        PayInterface.instance.getKKBRecordList(orderId)
            .enqueue(object : UiCallBack<RechargeKKBRecordComicList> {
                override fun onSuccessful(response: RechargeKKBRecordComicList) {
                    listener?.onComicListChanged(response.items)
                }

                override fun onFailure(e: NetException) {
                }
            })
    }
}
