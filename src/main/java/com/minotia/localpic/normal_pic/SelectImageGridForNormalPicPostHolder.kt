/*
 * Binds one LocalImageModel to a grid cell: a pick badge showing its position number, a highlight
 * when the item is edited, the thumbnail, an overlay when the item is not checked, and a GIF
 * marker. bindModel drives every update and wires the two click targets, which hand the model to
 * selectListener or clickListener and report the click to the analytics helper. Each child view is
 * looked up on first use and cached, and a failed cast leaves it null, so every use is null-safe.
 */
package com.minotia.localpic.normal_pic

import com.cyvetec.library.image.request.param.PlayPolicy
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SelectImageGridForNormalPicPostHolder(val gridImageItemView: GridImageForGroupPicPostItemView,
                                            val selectListener: ((isChecked: Boolean,
                                                                  item: LocalImageModel) -> Unit)?,
                                            val clickListener: ((LocalImageModel) -> Unit)?
) :
        MVVMViewHolder(gridImageItemView) {

    /**
     * Looked up once per holder on first access, then reused across rebinds of the recycled cell.
     */
    private val imageView: KKSimpleDraweeView? by lazy {
        gridImageItemView.findViewById<View>(1) as? KKSimpleDraweeView
    }

    private val selectedView: View? by lazy {
        gridImageItemView.findViewById<View>(2)
    }

    private val selectedNum: TextView? by lazy {
        gridImageItemView.findViewById<View>(5) as? TextView
    }

    private val currentView: TextView? by lazy {
        gridImageItemView.findViewById<View>(3) as? TextView
    }

    private val canSelectView: TextView? by lazy {
        gridImageItemView.findViewById<View>(4) as? TextView
    }

    private val gifView: ConstraintLayout? by lazy {
        gridImageItemView.findViewById<View>(7) as? ConstraintLayout
    }

    fun bindModel(position: Int, model: LocalImageModel?) {
        if (model == null) return

        updateSelectState(model.picked, model.edited, position)
        updateSelectedBackground(model.edited)
        loadImage(model)
        setCanSelectVisible(model.checked)
        setGifVisible(PictureMimeType.isGif(model.mimeType))

        selectedView?.contentDescription = "option_selected_icon"
        // Listeners are reassigned on every bind so a recycled cell captures the model it
        // currently shows, not an earlier one.
        selectedView?.setOnClickListener {
            // Passes true unless isPicked is exactly true, so a null flag counts as not
            // picked.
            selectListener?.invoke(model.picked != true, model)
            SensorsDataAutoTrackHelper
                .trackViewOnClick(it)
        }

        currentView?.setOnClickListener {
            clickListener?.invoke(model)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * INVISIBLE rather than GONE, so the marker keeps its layout space when hidden.
     */
    fun setGifVisible(isVis: Boolean) {
        if (isVis) {
            gifView?.visibility = View.VISIBLE
        } else {
            gifView?.visibility = View.INVISIBLE
        }
    }

    fun updateSelectState(isPicked: Boolean?, isSelected: Boolean?, pos: Int) {
        selectedNum?.let { selectView ->
            if (isPicked != true || pos <= 0) {
                selectView.setBackgroundResource(R.drawable.ic_pic_choose)
                selectView.text = ""
            } else {
                selectView.setBackgroundResource(R.drawable.bg_image_selector_selected)
                selectView.text = pos.toString()
            }
        }

        updateSelectedBackground(isSelected)
    }

    /**
     * Only an explicit true hides the overlay; false or null shows it.
     */
    fun setCanSelectVisible(isChecked: Boolean?) {
        if (isChecked == true) {
            canSelectView?.visibility = View.GONE
        } else {
            canSelectView?.visibility = View.VISIBLE
        }
    }

    fun updateSelectedBackground(isSelected: Boolean?) {
        if (isSelected == true) {
            currentView?.setBackgroundResource(R.drawable.bg_image_selected)
        } else {
            // Resource id 0 clears any highlight left from a previous binding.
            currentView?.setBackgroundResource(0)
        }
    }

    private fun loadImage(selectModel: LocalImageModel?) {
        // A null model or displayName still triggers a load, with an empty path.
        val imageFile = selectModel?.displayName ?: ""
        imageView?.let {
            PicActivityHelper.buildRequest(imageFile).cornerRadius(3F)
                .playPolicy(PlayPolicy.Auto_Always)
                .into(it)
        }
    }
}
