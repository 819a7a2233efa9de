/*
 * Binds one LocalImageModel to a grid cell for picking local images. bind sets the pick number,
 * the edited border, the thumbnail, the selectability hint and the GIF badge, then attaches two
 * click listeners. Child views are looked up lazily and cached, and each may be null, in which
 * case its update is skipped. The holder keeps no selection state of its own; clicks pass the
 * model out through the callbacks.
 */
package com.minotia.localpic.default_pic

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.jetbrains.cyvetec.anko.backgroundResource

class SelectImageGridDefalutHolder(val gridImageItemView: GridImageForGroupPicPostItemView, val onSelectClick: ((Boolean, LocalImageModel) -> Unit)?, val onItemClick: ((LocalImageModel) -> Unit)?) : MVVMViewHolder(gridImageItemView) {
    /**
     * Each lookup runs once, on first access. The `as?` cast gives null rather than throwing when
     * the view is missing or of another type.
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


    private val currentView: TextView? by lazy { //外层容器
        gridImageItemView.findViewById<View>(3) as? TextView
    }

    private val canSelectView: TextView? by lazy {
        gridImageItemView.findViewById<View>(4) as? TextView
    }

    private val gifView: ConstraintLayout? by lazy {
        gridImageItemView.findViewById<View>(7) as? ConstraintLayout
    }


    fun bind(position: Int, localMedia: LocalImageModel) {
        //更新选中状态
        updateSelectedNum(localMedia.picked, localMedia.edited, position)
        // This repeats the border update that updateSelectedNum already made; the result is the
        // same.
        updateSelectedBackground(localMedia.edited)
        //更新缩略图数据
        loadImage(localMedia)
        // This passes the model's checked flag, not edited: true hides canSelectView, and false or
        // null shows it.
        updateCanSelectView(localMedia.checked)
        setGifVisibility(PictureMimeType.isGif(localMedia.mimeType))

        // Listeners are replaced on every bind, so each one uses the model bound last. The select
        // click asks for the opposite of picked; for example, a picked item requests false.
        selectedView?.setContentDescription("option_selected_icon")
        //click listener
        selectedView?.setOnClickListener { view ->
            onSelectClick?.invoke(!localMedia.picked, localMedia)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        currentView?.setOnClickListener { view ->
            onItemClick?.invoke(localMedia)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
    fun setGifVisibility(status:Boolean){
        if(status){
            gifView?.visibility=View.VISIBLE
        }else{
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            gifView?.visibility=View.INVISIBLE
        }
    }

    //更新选中编号
    fun updateSelectedNum(isPicked: Boolean?, isEdited: Boolean?, position: Int) {
        // A number is shown only for a picked item with a positive position; position 0 or below
        // falls back to the empty choose icon.
        if (isPicked == true && position > 0) {
            // Picked true at position 3 gives the selected background and "3". Picked null or
            // false gives the choose icon and empty text.
            selectedNum?.backgroundResource = R.drawable.bg_image_selector_selected
            //选中的编号
            selectedNum?.text = position.toString()
        } else {
            selectedNum?.backgroundResource = R.drawable.ic_pic_choose
            selectedNum?.text = ""
        }

        updateSelectedBackground(isEdited)
    }



    fun updateCanSelectView(isEdited: Boolean?) {
        if (isEdited == true) {
            canSelectView?.visibility = View.GONE
        } else {
            canSelectView?.visibility = View.VISIBLE
        }

    }

    //更新选中外边框
    fun updateSelectedBackground(isEdited: Boolean?) {
        if (isEdited == true) {
            currentView?.backgroundResource = R.drawable.bg_image_selected
        } else {
            // Resource 0 clears the background, which removes the border.
            currentView?.backgroundResource = 0
        }
    }

    //load 图片
    private fun loadImage(model: LocalImageModel) {
        // displayName is the load source. A null name skips loading, so the view keeps whatever
        // image it showed before.
        val url = model.displayName
        url?.let {
          imageView?.let {it1->
              PicActivityHelper.buildRequest(url).playPolicy(PlayPolicy.Auto_Always)
                  .into(it1)
          }
        }
    }
}
