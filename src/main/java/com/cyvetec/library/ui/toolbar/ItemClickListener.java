package com.cyvetec.library.ui.toolbar;

public interface ItemClickListener {

    /**
     * @param tag the tag of the toolbar item clicked
     */
    void onClick(String tag);
}
