package com.cyvetec.libraryleak

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference to a watched object, with the key it is watched under and a readable name
 * (the object's class and what it was).
 */
class KKKeyedWeakReference(
    referent: Any,
    val key: String,
    val name: String,
    queue: ReferenceQueue<Any>
) : WeakReference<Any>(referent, queue)
