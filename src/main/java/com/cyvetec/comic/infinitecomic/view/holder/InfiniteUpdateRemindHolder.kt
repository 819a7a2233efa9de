/*
 * Binds the placeholder row shown at the bottom for a topic with no further update. Release builds
 * hide the ComicUpdateRemindView and show a plain title view with the topic's updateRemind text.
 * Other builds hand the whole topic to the remind view instead.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.view.View
import android.widget.TextView

import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController
import com.cyvetec.comic.infinitecomic.model.ViewItemData
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.comic.ui.view.ComicUpdateRemindView
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible

/**
 * 底部还没有更新的占位view
 */
class InfiniteUpdateRemindHolder constructor(view: View?, controller: IInfiniteAdapterController?) :
    BaseComicInfiniteHolder(view, controller) {

    /**
     * Each view is null when the holder's view is null or does not contain that id.
     */
    private val updateRemindView: ComicUpdateRemindView?
    private val enView: View?
    private val enTitleView: TextView?

    init {
        updateRemindView = view?.findViewById(R.id.update_remind)
        enView = view?.findViewById(R.id.mEnView)
        enTitleView = view?.findViewById(R.id.mTVEnTitle)
    }

    override fun bind(data: ViewItemData<*>?) {
        // Binding stops unless the item's data is a Topic.
        val topic: Topic =
            if (data?.getData() is Topic) {
                data?.getData() as Topic
            } else {
                return
            }

        // Only release builds switch to the plain title view; other builds leave the visibility of
        // both views unchanged.
        if (isReleaseBuild()) {
            updateRemindView.gone()
            enView.visible()
            enTitleView?.text = topic.updateRemind
        } else {
            updateRemindView?.setTips(data?.getData() as Topic)
        }
    }

    companion object {

        var layoutId = R.layout.item_infinite_update_remind
            private set
    }
}
