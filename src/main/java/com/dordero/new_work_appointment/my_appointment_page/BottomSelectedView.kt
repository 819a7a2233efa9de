/*
 * A bottom bar with a select-all toggle and a delete button, inflated from a layout into this
 * LinearLayout. Callers push state in through selectedCount and selectedAll, and their setters
 * update the button text and alpha. The click listeners tell callers the requested next select-all
 * state or that delete was tapped, then record click tracking. Tapping never changes selectedAll
 * here, so the caller must set it back.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BottomSelectedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int=0): LinearLayout(context, attrs, defStyle) {

    companion object

    /**
     * The initial 0 goes straight to the backing field, so the delete label is not set until a
     * caller assigns a count.
     */
    var selectedCount = 0
        set(value) {
            val deleteString = ResourcesUtils.getString(R.string.kk_delete)
            // With zero selected, the delete button shows the plain label dimmed to 0.54 alpha. A
            // count of 3 shows the label followed by "(3)" at full alpha.
            if (value == 0) {
                deleteButton.text = deleteString
                deleteButton.alpha = 0.54f
            } else {
                deleteButton.text = "$deleteString ($value)"
                deleteButton.alpha = 1.0f
            }
            field = value
        }

    /**
     * When true, the select button offers cancel-select-all; when false, it offers select-all.
     */
    var selectedAll = false
        set(value) {
            selectButton.text = ResourcesUtils.getString(
                    if (value) R.string.cancel_selected_all else R.string.selected_all)

            field = value
        }


    init {
        inflate(context, R.layout.bottom_selected_layout, this)
    }


    /**
     * These lazy lookups resolve on first use, after init has inflated the layout, so the setters
     * above can reach both buttons.
     */
    private val selectButton by lazy { findViewById<TextView>(R.id.select_button) }
    private val deleteButton by lazy { findViewById<TextView>(R.id.delete) }

    fun setOnClickSelectButtonListener(callback: (Boolean) -> Unit) {
        selectButton.setOnClickListener {
            // The callback gets the opposite of the current selectedAll, for example true when
            // nothing is selected yet.
            callback(!selectedAll)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setOnClickDeleteListener(callback: () -> Unit) {
        deleteButton.setOnClickListener {
            callback.invoke()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
