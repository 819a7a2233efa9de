/*
 * Lets a RecyclerView item act as a LifecycleOwner, so observers bound to it follow the item
 * rather than the screen. The state moves only through start, stop and destroy, which callers must
 * invoke.
 */
package com.cyvetec.lib.gallery.mvvm

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

open class MVVMViewHolder : RecyclerView.ViewHolder, LifecycleOwner {

    constructor(itemView: View) : super(itemView) {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * This initializer runs before the secondary constructor body, so the registry already exists
     * when that body sets INITIALIZED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * STARTED while attached, CREATED while detached; RESUMED is never reached.
     */
    fun start() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun stop() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun destroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    companion object {
    }
}
