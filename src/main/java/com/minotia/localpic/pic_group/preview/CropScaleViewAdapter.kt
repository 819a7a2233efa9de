/*
 * Renders each scale option as a TextView whose title, background and text colour follow the
 * model's isSelected flag. Tapping an unselected row marks it selected and passes it to the
 * listener. In CropScaleStyleView, that listener clears the other rows and refreshes the list.
 */
package com.minotia.localpic.pic_group.preview

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.R
import com.minotia.localpic.pic_group.preview.CropScaleStyleView.RadioModel
import org.jetbrains.cyvetec.anko.textColor

class CropScaleViewAdapter(data: MutableList<RadioModel>) :
    BaseQuickAdapter<RadioModel, BaseViewHolder>(R.layout.checkbox_for_cropview_item, data) {
    private var stateListener: OnStateChangedListener? = null

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        stateListener = listener
    }

    override fun convert(holder: BaseViewHolder, data: RadioModel) {
        (holder.getView<TextView>(R.id.item_checkbox) as TextView?)?.apply {
            text = data.title
            when {
                data.isSelected -> {
                    background =
                        ContextCompat.getDrawable(context, R.drawable.bg_crop_checkbox_selected)
                    textColor = ContextCompat.getColor(context, R.color.color_FDE23D)
                }
                else -> {
                    background =
                        ContextCompat.getDrawable(context, R.drawable.bg_crop_checkbox_unselect)
                    textColor = ContextCompat.getColor(context, R.color.white)
                }
            }
            // Mirrors the flag on the view so that the view's selected state matches the model.
            isSelected = data.isSelected
            setOnClickListener {
                if (!data.isSelected) {
                    // 已选中的那项不回调
                    data.isSelected = true
                    stateListener?.onStateChanged(data)
                }
            }
        }
    }

    interface OnStateChangedListener {
        fun onStateChanged(item: RadioModel)
    }
}
