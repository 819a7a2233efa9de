package com.minotia.localvideo.struct_video

import android.view.ViewManager
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import org.jetbrains.cyvetec.anko.custom.ankoView

/** Anko builder of the pickers' top bar. */
inline fun ViewManager.selectImageToolbar(init: SelectImageToolbarView.() -> Unit): SelectImageToolbarView =
    ankoView({ SelectImageToolbarView(it) }, 0, init)
