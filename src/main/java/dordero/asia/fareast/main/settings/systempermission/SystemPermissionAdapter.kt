/*
 * A RecyclerView adapter that shows one row per SystemPermissionModel. Each row shows its title
 * and description, plus a status text chosen by checking every permission in the model against the
 * application context. The check runs in bind, so it reflects the grant state at each rebind
 * rather than at creation. A row tap looks up the model at the holder's current position, forwards
 * it to itemClickListener and then reports the click to analytics.
 */
package dordero.asia.fareast.main.settings.systempermission

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.dordero.northus.eng.R
import com.cyvetec.comic.ui.listener.OnRecyclerViewItemClickListener
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.libraryrecycler.viewholder.ButterKnifeViewHolder
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.KKMHApp

class SystemPermissionAdapter(list: List<SystemPermissionModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: OnRecyclerViewItemClickListener<SystemPermissionModel>? = null

    /**
     * Kept nullable; getItemCount reports 0 rows when it is null.
     */
    private var items: List<SystemPermissionModel>? = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewHolderUtils.inflate(parent, R.layout.holder_system_permission)
        return SystemPermissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the lookup gives null, or the holder is another type, the row keeps whatever it
        // showed before.
        val systemPermissionModel = Utility.getOrNull(items, position)
        if (systemPermissionModel == null || holder !is SystemPermissionViewHolder) {
            return
        }
        holder.bind(systemPermissionModel)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Inner so that onClick can read the adapter's items and itemClickListener.
     */
    inner class SystemPermissionViewHolder(itemView: View) : ButterKnifeViewHolder(itemView), View.OnClickListener {

        @BindView(com.dordero.gaea.R.id.tv_title)
        var tvTitle: TextView? = null //标题

        @BindView(com.dordero.gaea.R.id.tv_description)
        var tvDesc: TextView? = null //描述

        @BindView(R.id.tv_switch_state)
        var tvSwitchState: TextView? = null //权限状态

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(model: SystemPermissionModel) {
            tvTitle!!.text = model.title
            tvDesc!!.text = model.desc
            // For example, a model holding only CAMERA shows permission_is_open when the camera is
            // granted, and goto_set_permission otherwise.
            tvSwitchState!!.text = if (model.permissions.hasAllPermissions()) {
                UIUtil.getString(com.dordero.gaea.R.string.permission_is_open)
            } else {
                UIUtil.getString(com.dordero.gaea.R.string.goto_set_permission)
            }
        }

        // An empty permission list counts as not granted
        private fun List<String>.hasAllPermissions(): Boolean {
            return isNotEmpty() && all {
                ContextCompat.checkSelfPermission(KKMHApp.getInstance(), it) == PackageManager.PERMISSION_GRANTED
            }
        }

        override fun onClick(v: View?) {
            // The position is read at click time, not bind time, so the model matches the row's
            // current place in the list.
            val model = Utility.getOrNull(items, adapterPosition)
            if (model != null) {
                itemClickListener?.onItemClick(model)
            }
            // The click is reported even when no model is found or no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
