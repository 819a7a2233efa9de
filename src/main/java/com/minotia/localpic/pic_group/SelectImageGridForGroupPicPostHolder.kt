/*
 * Binds one local image to a cell in the group-post picture grid. It loads the thumbnail, shows a
 * pick number or an empty marker, an edited-state background, a can't-select overlay and a GIF
 * badge, and routes taps to the callbacks. bind runs all the update methods for an item and then
 * installs the click listeners. The holder never changes the model itself, so picking and
 * previewing are left to selectAction and previewAction.
 */
package com.minotia.localpic.pic_group

import com.cyvetec.library.image.request.param.PlayPolicy
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.utils.LogUtils
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import org.jetbrains.cyvetec.anko.backgroundResource

class SelectImageGridForGroupPicPostHolder(
    val gridImageItemView: GridImageForGroupPicPostItemView,
    private val takePhotoAction: () -> Unit,
    val selectAction: ((Boolean, LocalImageModel) -> Unit)?,
    val previewAction: ((LocalImageModel) -> Unit)?,
) : MVVMViewHolder(gridImageItemView) {
    /**
     * Each child view is looked up by id on first access and cast with as?, so a missing view, or
     * one of another type, gives null; every update below then skips it through a safe call.
     */
    private val imageView by lazy {
        gridImageItemView.findViewById<View>(1) as? KKSimpleDraweeView
    }
    private val selectedView by lazy {
        gridImageItemView.findViewById<View>(2) as? View
    }
    private val selectedNum by lazy {
        gridImageItemView.findViewById<View>(5) as? TextView
    }
    private val currentView by lazy {
        gridImageItemView.findViewById<View>(3) as? TextView
    }
    private val canSelectView by lazy {
        gridImageItemView.findViewById<View>(4) as? TextView
    }
    private val gifView by lazy {
        gridImageItemView.findViewById<View>(7) as? ConstraintLayout
    }

    /**
     * A null item returns at once, so the cell's views and the listeners from the last bind stay
     * as they were.
     */
    fun bind(index: Int, item: LocalImageModel?) {
        if (item != null) {
            updateSelectState(item.picked, item.edited, index)
            updateSelectedIcon(item.edited)
            updateThumbView(item)
            updateCanSelect(item.checked)
            updateGifVisibility(PictureMimeType.isGif(item.mimeType))
            selectedView?.contentDescription = "option_selected_icon"
            // The listener reads item.picked when tapped, not when bound, and is replaced on every
            // bind, so it acts on the most recently bound model.
            selectedView?.setOnClickListener {
                if (!item.picked) {
                    AddPostIsPathClickModel.track("点击勾选图片")
                }
                // The flag is true only when the item is not picked, and tracking fires only in
                // that case too.
                selectAction?.invoke(!item.picked, item)
            }
            // This listener always tracks a preview event and passes the item to previewAction,
            // whatever its picked state.
            currentView?.setOnClickListener {
                AddPostIsPathClickModel.track("点击预览图片")
                previewAction?.invoke(item)
            }
        }
    }

    fun updateSelectState(isPicked: Boolean, isSelected: Boolean, index: Int) {
        // A number shows only when isPicked is true and index is positive: index 3 shows "3",
        // index 0 shows blank.
        val showIndex = isPicked && index > 0
        when {
            showIndex -> {
                selectedNum?.backgroundResource = R.drawable.bg_image_selector_selected
                selectedNum?.text = index.toString()
            }
            !showIndex -> {
                selectedNum?.backgroundResource = R.drawable.ic_pic_choose
                selectedNum?.text = ""
            }
        }
        // The edited-state background is refreshed here too, so a caller that only updates the
        // pick state keeps it in step.
        updateSelectedIcon(isSelected)
    }

    /**
     * bind passes item.checked here: true hides the overlay with GONE, and false shows it.
     */
    fun updateCanSelect(isSelected: Boolean) {
        when {
            isSelected -> {
                canSelectView?.visibility = View.GONE
            }
            !isSelected -> {
                canSelectView?.visibility = View.VISIBLE
            }
        }
    }

    private fun updateGifVisibility(isGif: Boolean) {
        when {
            isGif -> {
                gifView?.visibility = View.VISIBLE
            }
            !isGif -> {
                // INVISIBLE rather than GONE keeps the badge's space in the layout for non-GIF
                // items.
                gifView?.visibility = View.INVISIBLE
            }
        }
    }

    fun updateSelectedIcon(isSelected: Boolean) {
        when {
            isSelected -> {
                currentView?.backgroundResource = R.drawable.bg_image_selected
            }
            !isSelected -> {
                // Resource id 0 removes the background.
                currentView?.backgroundResource = 0
            }
        }
    }

    private fun updateThumbView(item: LocalImageModel?) {
        // filePath is used unless it is null or empty: filePath "" with displayName "a.jpg" loads
        // "a.jpg". If both are null, nothing is requested and the view keeps its previous image.
        val uriString =
            if (TextUtils.isEmpty(item?.filePath)) item?.displayName else item?.filePath
        uriString?.let {
            LogUtils.debug("activity_life_process", "updateThumbView")
            imageView?.let { view ->
                PicActivityHelper.buildRequest(it)
                    .cornerRadius(3f)
                    .playPolicy(PlayPolicy.Auto_Always)
                    .into(view)
            }
        }
    }
}
