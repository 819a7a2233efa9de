/*
 * Binds a template cover cell: loads the cover url through Fresco into the item view's image child
 * and passes selected state to and from the item view.
 */
package com.minotia.localpic.normal_cover

import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.minotia.resultbean.DefaultPicBean

/**
 * 选择模板item的holder
 * */
class SelectTemplateHolder(private val selectTemplateItemView: SelectTemplateItemView)
    : MVVMViewHolder(selectTemplateItemView){

    fun bindCover(defaultCover: DefaultPicBean) {
        val view = selectTemplateItemView.findViewById<KKSimpleDraweeView>(1)
        FrescoImageHelper.create().load(defaultCover.url).into(view)
    }

    fun setSelected(isSelected: Boolean) {
        selectTemplateItemView.setIsSelected(isSelected)
    }

    /**
     * Returns whatever the item view reports, which may be null.
     */
    fun isSelected() : Boolean? {
        return selectTemplateItemView.getIsSelected()
    }
}
