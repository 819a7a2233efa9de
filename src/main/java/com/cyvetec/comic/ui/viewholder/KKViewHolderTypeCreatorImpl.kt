package com.cyvetec.comic.ui.viewholder

import android.content.Context
import android.view.ViewGroup
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder
import com.cyvetec.library.libraryrecycler.commonlist.ICommonListAdapter
import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderType
import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderTypeCreator

/**
 * The router's provider at "/bizbase/viewholder/creator": the list adapters' rows come from
 * ViewHolderManager, which builds the holder for each ViewHolderType.
 */
class KKViewHolderTypeCreatorImpl : IKKViewHolderTypeCreator {

    override fun init(context: Context?) {
    }

    override fun createViewHolder(
        viewHolderType: IKKViewHolderType,
        adapter: ICommonListAdapter,
        parent: ViewGroup,
        source: String?
    ): BaseViewHolder<*>? {
        return ViewHolderManager.createViewHolder(viewHolderType, adapter, parent, source)
    }
}
