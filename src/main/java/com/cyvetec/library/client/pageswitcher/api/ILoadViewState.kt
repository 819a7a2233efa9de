package com.cyvetec.library.client.pageswitcher.api

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One state a page can show over its content (loading, empty, error...): the page state switcher
 * makes it with its no-argument constructor, adds the view from onCreateView to the page and
 * then hands it the config in onViewCreated.
 */
abstract class ILoadViewState {

    abstract fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup): View

    open fun onViewCreated(view: View, config: KKResultConfig?) {
    }
}
