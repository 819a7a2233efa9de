/*
 * Binds one LocalImageModel to a grid cell for picking chart-story images. bind fills the number
 * badge, the edit highlight, the thumbnail, the overlay and the GIF mark, then wires two click
 * listeners to the constructor callbacks. Child views are found lazily by numeric id and cast with
 * as?, so each update tolerates a missing or differently typed view.
 */
package com.minotia.localpic.chartstory_pic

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

import org.jetbrains.cyvetec.anko.backgroundResource

class SelectImageGridForChartStoryHolder(val gridImageItemView: GridImageForGroupPicPostItemView, val selectChangeListener: ((select: Boolean, localMedia: LocalImageModel) -> Unit)? = null, val itemClickListener: ((selectedNum: LocalImageModel) -> Unit)? = null): MVVMViewHolder(gridImageItemView) {
    /**
     * Each view is resolved on first access. A failed cast yields null instead of throwing, and
     * every later use goes through a safe call.
     */
    private val imageView by lazy { gridImageItemView.findViewById<View>(1) as? KKSimpleDraweeView }
    private val selectedView by lazy { gridImageItemView.findViewById<View?>(2) }
    private val selectedNum by lazy { gridImageItemView.findViewById<View>(5) as? TextView }
    private val currentView by lazy { gridImageItemView.findViewById<View>(3) as? TextView }
    private val canSelectView by lazy { gridImageItemView.findViewById<View>(4) as? TextView }
    private val gifView by lazy { gridImageItemView.findViewById<View>(7) as? ConstraintLayout }

    fun bind(position: Int, localMedia: LocalImageModel) {
        // The adapter position doubles as the badge number, so a picked item at position 4 shows
        // "4", but a picked item at position 0 gets the empty unpicked badge.
        updateSelectedNum(localMedia.picked, localMedia.edited, position)
        updateSelectedBackground(localMedia.edited)
        loadImage(localMedia)
        setCanSelectVisible(localMedia.checked)
        setGifVisible(PictureMimeType.isGif(localMedia.mimeType))
        selectedView?.contentDescription = "option_selected_icon"
        // Passes the negation of isPicked as the requested selection, so a picked item asks to
        // be selected and an enabled one to be deselected.
        selectedView?.setOnClickListener { selectChangeListener?.invoke(!localMedia.picked, localMedia) }
        // Tapping the highlight view reports the whole model, separately from toggling selection.
        currentView?.setOnClickListener { itemClickListener?.invoke(localMedia) }
    }

    /**
     * gif标识
     */
    fun setGifVisible(visible: Boolean) {
        when {
            visible -> {
                gifView?.visibility = View.VISIBLE
            }
            !visible -> {
                // INVISIBLE keeps the mark's layout space, unlike GONE.
                gifView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 更新选中状态
     */
    fun updateSelectedNum(isSelected: Boolean?,  isSelectForEdit: Boolean?, selectedNum: Int) {
        // Null counts as unselected. For example, (true, 3) shows "3", while (true, 0) or (null,
        // 3) clear the text.
        val isSelectedNum = isSelected == true && selectedNum > 0
        when {
            isSelectedNum -> {
                this.selectedNum?.backgroundResource = R.drawable.bg_image_selector_selected
                this.selectedNum?.text = selectedNum.toString()
            }
            !isSelectedNum -> {
                this.selectedNum?.backgroundResource = R.drawable.ic_pic_choose
                this.selectedNum?.text = ""
            }
        }
        // This keeps the edit highlight in step whenever the badge is refreshed.
        updateSelectedBackground(isSelectForEdit)
    }

    /**
     * 更新是否可选
     */
    fun setCanSelectVisible(canSelect: Boolean?) {
        val isVisibleCanSelect = canSelect == true
        when {
            isVisibleCanSelect -> {
                // The overlay is hidden only when checked is exactly true; false or null show it.
                canSelectView?.visibility = View.GONE
            }
            !isVisibleCanSelect -> {
                canSelectView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新当前选择状态背景
     */
    fun updateSelectedBackground(isSelectForEdit: Boolean?) {
        val isSelected = isSelectForEdit == true
        when {
            isSelected -> {
                currentView?.backgroundResource = R.drawable.bg_image_selected
            }
            !isSelected -> {
                // Resource 0 removes the background instead of setting a drawable.
                currentView?.backgroundResource = 0
            }
        }
    }



    private fun loadImage(localMedia: LocalImageModel) {
        imageView?.apply {
            // A null displayName skips loading and leaves whatever image the recycled view last
            // showed. Otherwise the name is the request source, drawn with corner radius 3 and
            // always autoplayed.
            localMedia.displayName?.let {
                PicActivityHelper.buildRequest(it).cornerRadius(3F).playPolicy(PlayPolicy.Auto_Always).into(this)
            }
        }
    }




}
