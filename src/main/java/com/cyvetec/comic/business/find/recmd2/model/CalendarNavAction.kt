/*
 * Navigation action that reports action type 4001 and returns empty strings, zero ids and no share
 * info for every target field.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.cyvetec.navigation.action.INavAction
import com.cyvetec.navigation.adapter.NavShareInfoAdapter

class CalendarNavAction : INavAction {
    override fun getActionType(): Int {
        return 4001
    }

    override fun getHybridUrl(): String = ""

    override fun getImageUrl(): String = ""

    override fun getParentTargetId(): Long = 0

    override fun getShareInfo(): NavShareInfoAdapter? = null

    override fun getTargetId(): Long = 0

    override fun getTargetString(): String = ""

    override fun getTargetTitle(): String = ""

    override fun getTargetWebUrl(): String = ""

}
