package com.cyvetec.pay.tripartie.paytype.adapter

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.rest.model.PayType

abstract class BasePayTypeChooseAdapter: RecyclerView.Adapter<BasePayTypesChooseViewHolder>() {
    open var payTypes: MutableList<PayType>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return payTypes?.size ?: 0
    }
}
