/*
 * Looks up the three TextViews of a SystemPermissionViewHolder in its item view and assigns them.
 * unbind clears them again.
 */
package dordero.asia.fareast.main.settings.systempermission

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.dordero.gaea.R

class `SystemPermissionAdapter$SystemPermissionViewHolder_ViewBinding`(
    private var holder: SystemPermissionAdapter.SystemPermissionViewHolder?,
    view: View
) : Unbinder {

    init {
        // A null holder throws NullPointerException here.
        holder!!.let {
            it.tvTitle = Utils.findRequiredViewAsType<TextView>(view, R.id.tv_title, "field 'tvTitle'", TextView::class.java)
            it.tvDesc = Utils.findRequiredViewAsType<TextView>(view, R.id.tv_description, "field 'tvDesc'", TextView::class.java)
            // This id comes from a different R class than the other two fields.
            it.tvSwitchState = Utils.findRequiredViewAsType<TextView>(
                view, com.dordero.northus.eng.R.id.tv_switch_state, "field 'tvSwitchState'",
                TextView::class.java
            )
        }
    }

    override fun unbind() {
        // A second unbind throws, because the first one nulls holder.
        val h = this.holder ?: throw IllegalStateException("Bindings already cleared.")
        this.holder = null
        h.tvTitle = null
        h.tvDesc = null
        h.tvSwitchState = null
    }
}
