/*
 * Feeds purchased-comic rows to the list: the fragment hands a list to setItems, and each bind
 * passes the model at that position to the row's ui through setModel.
 */
package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.model.RechargeKKBRecordComicModel

class RecordComicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<RechargeKKBRecordComicModel>? = null

    /**
     * Null is ignored so an earlier list survives; otherwise the given list is stored without
     * copying and every row is redrawn.
     */
    fun setItems(list: MutableList<RechargeKKBRecordComicModel>?){
        if (list == null) {
            return
        }
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecordComicItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecordComicItemViewHolder)?.ui?.setModel(items?.getOrNull(position))
    }

    override fun getItemCount(): Int {
        return Utility.getSize(items)
    }

}
