/*
 * Wraps one row: its item view is built by the ui component in the parent's context, and ui is
 * kept public for the adapter's binding.
 */
package com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.cyvetec.anko.AnkoContext

class RecordComicItemViewHolder(parent: ViewGroup,
                                val ui: RecordComicItemViewHolderUI = RecordComicItemViewHolderUI()) :
        RecyclerView.ViewHolder(ui.createView(AnkoContext.create(parent.context, parent)))
