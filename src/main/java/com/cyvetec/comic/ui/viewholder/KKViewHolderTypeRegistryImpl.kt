/*
 * Implements the view holder type registry with an empty init, so it registers no types.
 */
package com.cyvetec.comic.ui.viewholder

import android.content.Context
import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderTypeRegistry

/**
 * KK View Holder TypeRegistry impl
 *
 */
class KKViewHolderTypeRegistryImpl: IKKViewHolderTypeRegistry {
    override fun init(context: Context?) {
    }
}
