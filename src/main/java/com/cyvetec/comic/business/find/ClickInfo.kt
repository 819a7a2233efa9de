/*
 * Describes one card click: the clicked module id, the provider tab id, the group and the topic
 * id.
 */
package com.cyvetec.comic.business.find

import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel

class ClickInfo {
    var clickTabId: Long = 0
    var providerTabId: Long = 0
    var groupModel: GroupViewModel? = null
    var topicId: Long = 0
}
