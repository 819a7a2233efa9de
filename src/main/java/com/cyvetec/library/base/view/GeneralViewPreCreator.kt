package com.cyvetec.library.base.view

import android.content.Context
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference

/**
 * A pool of views built ahead of need, one pool per template: the first acquire of a template
 * finds the pool empty (the caller builds its own view) and has up to template.count views built
 * on the main thread while it is idle; later acquires from the same context take those.
 */
object GeneralViewPreCreator {

    class PreCreateTemplate(val name: String, val count: Int, val creator: (Context) -> View)

    private class Pool(context: Context) {
        val context = WeakReference(context)
        val views = ArrayDeque<View>()
        var filling = false
    }

    private val pools = HashMap<String, Pool>()

    /**
     * A pre-built view of the template for this context, or null when none is ready.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun acquire(context: Context, template: PreCreateTemplate): View? {
        var pool = pools[template.name]
        if (pool == null || pool.context.get() !== context) {
            pool = Pool(context)
            pools[template.name] = pool
        }
        val view = pool.views.removeFirstOrNull()
        if (pool.views.isEmpty()) {
            fill(pool, template)
        }
        return view
    }

    private fun fill(pool: Pool, template: PreCreateTemplate) {
        if (pool.filling || Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        pool.filling = true
        Looper.myQueue().addIdleHandler {
            val context = pool.context.get()
            if (context != null && pools[template.name] === pool && pool.views.size < template.count) {
                pool.views.addLast(template.creator(context))
            }
            val again = context != null && pools[template.name] === pool && pool.views.size < template.count
            if (!again) {
                pool.filling = false
            }
            again
        }
    }
}
