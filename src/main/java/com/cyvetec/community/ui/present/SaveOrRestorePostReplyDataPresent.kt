/*
 * Presenter for a post reply draft. It is bound to a listener through @BindV and carries a
 * needSave flag that defaults to true. The listener interface declares no members.
 */
package com.cyvetec.community.ui.present

import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.library.comment.data.PostReplyDraftData

class SaveOrRestorePostReplyDataPresent : BasePresent() {

    @BindV
    private var listener: SaveOrRestorePostReplyDataPresentListener? = null

    /**
     * 默认保存草稿
     */
    var needSave = true

    fun clearDraft() {
    }

    fun saveDraft(draft: PostReplyDraftData) {
    }

    interface SaveOrRestorePostReplyDataPresentListener{
    }
}
