package com.cyvetec.library.libraryrecycler.commonlist;

import android.view.ViewGroup;

import com.cyvetec.android.arouter.facade.template.IProvider;

/**
 * Builds the row holder of a list for its row type (looked up through the router).
 */
public interface IKKViewHolderTypeCreator extends IProvider {

    /**
     * The holder for the type, bound to the adapter, or null when the type is unknown.
     */
    BaseViewHolder createViewHolder(IKKViewHolderType viewHolderType, ICommonListAdapter adapter,
                                    ViewGroup parent, String source);
}
