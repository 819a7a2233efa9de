/*
 * Base presenter that holds the Activity and a NoLeakHandler, which hands messages back to this
 * presenter's handleMessage. isValid reports true until the activity starts finishing. Subclasses
 * override handleMessage, and onDestroy runs on ON_DESTROY when the presenter is registered as a
 * lifecycle observer.
 */
package com.cyvetec.comic.comicdetails.presenter

import android.app.Activity
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface

abstract class BaseComicPresenter(activity: Activity) : IComicPresenter, NoLeakHandlerInterface {
    private val activity: Activity

    protected val handler: NoLeakHandler

    open fun isAlive(): Boolean {
        return !activity.isFinishing
    }

    override fun isValid(): Boolean {
        return isAlive()
    }

    init {

        this.activity = activity
        // The handler is built in the initializer, so subclasses can use it as soon as
        // construction is done.
        this.handler = NoLeakHandler(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {

    }

    override fun handleMessage(msg: Message?) {

    }
}
