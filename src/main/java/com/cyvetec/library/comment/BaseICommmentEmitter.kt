/*
 * Open no-op base for ICommentEmitter, so subclasses override only the callbacks they need.
 */
package com.cyvetec.library.comment

open class BaseICommmentEmitter :ICommentEmitter{

    override fun onReset() {

    }

    override fun onStateChanged(flag: Boolean, state: Int) {
        super.onStateChanged(flag, state)
    }

}
