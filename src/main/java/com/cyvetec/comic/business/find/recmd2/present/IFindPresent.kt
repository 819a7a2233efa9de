/*
 * Lists the requests card views make of the presenter: handling button and cover clicks, recording
 * the content tab position and setting the last clicked module id. FindPresent implements each by
 * passing the call to its action object.
 */
package com.cyvetec.comic.business.find.recmd2.present

import android.content.Context

import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.IBtnVModel

import kotlin.Unit

interface IFindPresent {

    /**
     * 处理模块组件内部按钮点击
     */
    fun performBtnAction(context: Context, groupViewModel: GroupViewModel, btnModel: IBtnVModel, source: String?, listener: (() -> Unit)?)

    /**
     * 通用模块封面点击
     */
    fun performCoverAction(context: Context?, cardViewModel: ICardViewModel, listener: (() -> Unit)? = null)

    /**
     * contentTabPos
     */
    fun setTabPos(tabPos: Int)

    /**
     * hitModuleId
     */
    fun setClickModuleId(moduleId: Long?)
}
