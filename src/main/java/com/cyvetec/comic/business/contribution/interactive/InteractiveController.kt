/*
 * Subclasses implement send. submit calls it with the stored param's icon and target URLs, then
 * notifies the listener if one is set.
 */
package com.cyvetec.comic.business.contribution.interactive

abstract class InteractiveController {
    private var listener: IOnClickListener? = null
    /**
     * Must be assigned before submit, since reading an unset lateinit property throws.
     */
    private lateinit var param: InteractiveParam

    fun submit() {
        send(param.iconUrl, param.targetUrl)
        listener?.onClick()
    }

    abstract fun send(iconUrl: String?, targetUrl: String?)

    companion object {
    }
}
