/*
 * Configures and creates an EnKKLoadingView: the setters store a title and a back-press cancel
 * flag and return the builder for chaining, build() copies them onto a new view with style 1 (the
 * default animated icon), and show() builds the view and then shows it.
 */
package com.dordero.asia.fareast.common.loading

import android.content.Context
import com.cyvetec.library.ui.loading.BaseKKLoadingBuilder
import com.cyvetec.library.ui.loading.IKKLoading

class EnKKLoadingBuilder {
    class NormalLoadingBuilder(context: Context) : BaseKKLoadingBuilder(context) {
        private var title = "Loading"
        private var cancelable = false

        @Suppress("UNCHECKED_CAST")
        fun <T> show(): T {
            return build<IKKLoading>().apply {
                show()
            } as T
        }

        fun setTitle(title: String?) = apply {
            // A null argument keeps the current title rather than clearing it.
            this.title = title ?: this.title
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> build(): T {
            return EnKKLoadingView(context).apply {
                this.title = this@NormalLoadingBuilder.title
                this.cancelable = this@NormalLoadingBuilder.cancelable
                style = 1
            } as T
        }
    }
}
