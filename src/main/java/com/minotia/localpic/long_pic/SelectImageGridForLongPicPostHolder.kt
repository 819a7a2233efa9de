/*
 * Shows one local image in a selection grid cell and sends taps back through two optional
 * callbacks given by the owner. The cell's child views are looked up lazily from the item view and
 * cast; any that is missing or of another type stays null, and every update is skipped for it.
 * bind drives the other methods: it sets the selection badge and the edit overlay, loads the
 * thumbnail, shows the overlay for items that cannot be picked and the GIF mark, and then sets the
 * click listeners. The holder keeps no state of its own, because each bind reads everything from
 * the item.
 */
package com.minotia.localpic.long_pic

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

class SelectImageGridForLongPicPostHolder(val gridImageItemView: GridImageForGroupPicPostItemView,
                                val onSelectChanged: ((isCheck: Boolean, localMedia: LocalImageModel?) -> Unit)?,
                                          val onItemClick: ((localMedia: LocalImageModel?) -> Unit)?) :
    MVVMViewHolder(gridImageItemView) {

    private val imageView by lazy { gridImageItemView.findViewById<View>(1) as? KKSimpleDraweeView }
    private val selectedView by lazy { gridImageItemView.findViewById<View>(2) }
    private val selectedNum by lazy { gridImageItemView.findViewById<View>(5) as? TextView }
    private val currentView by lazy { gridImageItemView.findViewById<View>(3) as? TextView }
    private val canSelectView by lazy { gridImageItemView.findViewById<View>(4) as? TextView }
    private val gifView by lazy { gridImageItemView.findViewById<View>(7) as? ConstraintLayout }

    fun setGifVisible(visible: Boolean) {
        if (visible) {
            gifView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the GIF mark's layout space, so the cell layout does not shift
            // between GIF and non-GIF items.
            gifView?.visibility = View.INVISIBLE
        }
    }

    /**
     * 选择状态的布局更新
     */
    fun updateSelectState(isChecked: Boolean?, isEdit: Boolean?, index: Int) {
        // A number is shown only when the item is picked and its index is above zero. For example,
        // picked with index 3 shows "3" on the selected background, while picked with index 0
        // shows the plain choose icon.
        if (isChecked == true && index > 0) {
            selectedNum?.backgroundResource = R.drawable.bg_image_selector_selected
            selectedNum?.text = index.toString()
        } else {
            selectedNum?.backgroundResource = R.drawable.ic_pic_choose
            selectedNum?.text = ""
        }
        //是否编辑展示
        updateSelectedBackground(isEdit)
    }

    /***
     * 是否能被选择样式更新
     */
    fun updateCanSelectVisibility(isCanSelect: Boolean?) {
        if (isCanSelect == true) {
            // The overlay is hidden for selectable items and shown when checked is false or null.
            canSelectView?.visibility = View.GONE
        } else {
            canSelectView?.visibility = View.VISIBLE
        }
    }

    /**
     * 选择后蒙层显示
     */
    fun updateSelectedBackground(isEdit: Boolean?) {
        if (isEdit == true) {
            currentView?.backgroundResource = R.drawable.bg_image_selected
        } else {
            // A resource id of 0 clears the overlay background.
            currentView?.backgroundResource = 0
        }
    }

    fun bind(position: Int, item: LocalImageModel?) {
        // A null item returns early and leaves the views as they were last bound.
        item ?: return
        //图片选择状态
        updateSelectState(item.picked, item.edited, position)
        updateSelectedBackground(item.edited)

        //显示图片
        loadImage(item)

        //能否被选择的遮蔽层控制
        updateCanSelectVisibility(item.checked)

        //是否有gif的标识
        setGifVisible(PictureMimeType.isGif(item.mimeType))

        selectedView?.contentDescription = "option_selected_icon"
        // The lambda captures the item, so item.picked is read at click time, and the callback
        // gets the opposite of its current value.
        selectedView?.setOnClickListener {
            //选择状态触发
            //如果当前已经选中, 返回是否选中false,否则true
            onSelectChanged?.invoke(!item.picked, item)
        }
        //预览
        currentView?.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    private fun loadImage(item: LocalImageModel?) {
        //原图
        val urlNew = item?.displayName ?: ""
        // The request runs only if the image view was found and cast; its source is displayName.
        imageView?.also {
            PicActivityHelper.buildRequest(urlNew)
                .cornerRadius(3f)
                .playPolicy(PlayPolicy.Auto_Always)
                .into(it)
        }
    }
}
