package com.cyvetec.library.libraryrecycler.commonlist;

import android.view.ViewGroup;

/**
 * Builds the row holder of one row type; registered in ViewHolderManager.creators, it takes the
 * place of the built-in holder of its type.
 */
public interface IKKViewHolderCreate {

    /**
     * The holder for a row in the parent, or null to fall back to the built-in holder.
     */
    BaseViewHolder createViewHolder(ViewGroup parent);
}
