/*
 * Shows or hides a bottom image view by URL: both public setters route to one private routine that
 * does nothing for a null view, hides the view for a null or empty URL, and otherwise shows it and
 * loads the URL at quarter-screen width.
 */
package com.cyvetec.comic.ui.adapter.detail

import android.graphics.Bitmap
import android.view.View
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.PlayPolicy

object ComicDetailBottomHelper {

    fun setBottomImage(view: KKSimpleDraweeView?, imageUrl: String?) {
        updateImage(view, imageUrl)
    }

    fun setBottomCover(view: KKSimpleDraweeView?, imageUrl: String?) {
        updateImage(view, imageUrl)
    }

    /**
     * 地址为空时隐藏视图，否则显示并加载图片
     */
    private fun updateImage(view: KKSimpleDraweeView?, imageUrl: String?) {
        view ?: return
        if (imageUrl.isNullOrEmpty()) {
            view.setVisibility(View.GONE)
        } else {
            // The view is made visible before loading, so a view hidden by an earlier empty URL
            // appears again when a later call passes a URL.
            view.setVisibility(View.VISIBLE)
            KKImageRequestBuilder.create(true)
                .imageWidth(ImageWidth.QUARTER_SCREEN)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .playPolicy(PlayPolicy.Auto_Always)
                .url(imageUrl)
                .into(view)
        }
    }
}
