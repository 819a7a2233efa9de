/*
 * Base RecyclerView adapter that keeps a nullable list of pay types and reports its size;
 * subclasses build and bind the rows.
 */
package com.cyvetec.pay.tripartie.paytype.adapter

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.rest.model.PayType

abstract class BasePayTypeChooseAdapter: RecyclerView.Adapter<BasePayTypesChooseViewHolder>() {
    open var payTypes: MutableList<PayType>? = null

    /**
     * Shows the given pay types (a null list shows none).
     */
    open fun payTypes(payTypes: MutableList<PayType>?) {
        this.payTypes = payTypes
        // Redraws every row, because the whole list may have been replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return payTypes?.size ?: 0
    }
}
