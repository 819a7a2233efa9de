package com.dordero.asia.fareast.common.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyvetec.library.ui.toolbar.KKToolBar
import com.dordero.asia.fareast.common.R

/**
 * Puts a toolbar with the title and a back button on top of the activity's layout; the abroad
 * base activities find it by its id.
 */
fun initToolbar(activity: Activity, title: String? = null): KKToolBar {
    val toolBar = KKToolBar(activity)
    toolBar.id = R.id.abroad_toolbar
    toolBar.setTitleText(title)
    toolBar.setBackAction { activity.onBackPressed() }

    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    val page = if (content.childCount > 0) content.getChildAt(0) else null
    val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    column.addView(toolBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    if (page != null) {
        content.removeView(page)
        column.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }
    content.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return toolBar
}

/**
 * initToolbar for the activity itself.
 */
@JvmName("initOwnToolbar")
fun Activity.initToolbar(title: String? = null): KKToolBar = initToolbar(this, title)
