package com.cyvetec.library.businessbase.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr

/**
 * Base of the app's dialogs. Without a context the dialog belongs to the activity on top; views
 * of its content are looked up lazily with applyView, once the content is set.
 */
open class BaseDialog(context: Context?, themeResId: Int) :
    Dialog(context ?: ActivityRecordMgr.getInstance().getTopActivity() ?: Global.getContext(), themeResId) {

    fun <T : View> applyView(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }
}
