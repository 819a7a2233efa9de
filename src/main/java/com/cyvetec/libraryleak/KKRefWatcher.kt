package com.cyvetec.libraryleak

import com.cyvetec.library.base.utils.ThreadPoolUtils
import java.lang.ref.ReferenceQueue
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Watches objects that should be gone soon (destroyed activities and fragments). Five seconds
 * after watch, and once more after a garbage collection, an object still held is reported to the
 * callback as leaked.
 */
class KKRefWatcher(private val gcTrigger: KKGcTrigger, private val callBack: WathcherCallBack) {

    private val queue = ReferenceQueue<Any>()
    private val retainedKeys = CopyOnWriteArraySet<String>()

    fun watch(watchedReference: Any?, referenceName: String) {
        watchedReference ?: return
        val key = UUID.randomUUID().toString()
        retainedKeys.add(key)
        val reference = KKKeyedWeakReference(watchedReference, key, referenceName, queue)
        ThreadPoolUtils.postDelayed(Runnable {
            ThreadPoolUtils.execute(Runnable { ensureGone(reference) })
        }, WATCH_DELAY_MS)
    }

    private fun ensureGone(reference: KKKeyedWeakReference) {
        removeWeaklyReachableReferences()
        if (gone(reference)) return
        gcTrigger.runGc()
        removeWeaklyReachableReferences()
        if (!gone(reference)) {
            retainedKeys.remove(reference.key)
            callBack.onWeakRefer(reference)
        }
    }

    private fun gone(reference: KKKeyedWeakReference): Boolean = !retainedKeys.contains(reference.key)

    private fun removeWeaklyReachableReferences() {
        while (true) {
            val ref = queue.poll() as? KKKeyedWeakReference ?: break
            retainedKeys.remove(ref.key)
        }
    }

    interface WathcherCallBack {
        fun onWeakRefer(reference: KKKeyedWeakReference?)
    }

    companion object {
        private const val WATCH_DELAY_MS = 5000L
    }
}
