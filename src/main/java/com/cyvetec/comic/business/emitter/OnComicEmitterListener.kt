/*
 * Receives the context and text of each comic comment that is dispatched.
 */
package com.cyvetec.comic.business.emitter

import android.content.Context

interface OnComicEmitterListener {
    fun onEmit(context: Context, text: String?)
}
