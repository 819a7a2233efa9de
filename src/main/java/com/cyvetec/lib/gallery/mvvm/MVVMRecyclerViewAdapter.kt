package com.cyvetec.lib.gallery.mvvm

import androidx.recyclerview.widget.RecyclerView

abstract class MVVMRecyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every holder must be an MVVMViewHolder, or this cast throws ClassCastException.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as MVVMViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as MVVMViewHolder)
    }

    open fun attachHolder(holder: MVVMViewHolder){
        super.onViewAttachedToWindow(holder)
        holder.start()
    }

    /**
     * Each detach stops the holder (CREATED): its observers stay, inactive, and every reattach
     * goes back to STARTED, where they receive updates again.
     */
    open fun detachHolder(holder: MVVMViewHolder){
        super.onViewDetachedFromWindow(holder)
        holder.stop()
    }

}
