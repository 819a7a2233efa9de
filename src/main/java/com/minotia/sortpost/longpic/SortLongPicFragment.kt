/*
 * Shows an ordered list of media as a vertical RecyclerView that the user can reorder or prune
 * when editing is enabled. Arguments are packed by newInstance, read in onCreate into a
 * SortLongPicPresent, and used in onViewCreated to build the adapter. The adapter addresses flat
 * positions while the media list is indexed by group, so every move or removal first maps the
 * position to a group through getPosition. Each move or removal updates the adapter and
 * present.medias together, then pushes the list to SortPicActivity. Toolbar hide/show animates the
 * container's top padding between offset and 0.
 */
package com.minotia.sortpost.longpic

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.community.ugc.longpicpost.sortpost.BaseSortPostPicFragment
import com.cyvetec.library.base.utils.CollectionUtils
import com.luck.picture.lib.R
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.sortpost.helper.IFullScreen

import java.util.ArrayList

import org.jetbrains.cyvetec.anko.topPadding
import org.jetbrains.cyvetec.anko.dip

class SortLongPicFragment : BaseSortPostPicFragment(), IFullScreen {

    companion object {
        fun newInstance(localMedias: ArrayList<MediaResultBean>, enableEdit: Boolean, adapterWidth: Int): SortLongPicFragment {
            val fragment = SortLongPicFragment()
            val params = Bundle()
            params.putParcelableArrayList("params_key", localMedias)
            params.putBoolean("params_enable_edit", enableEdit)
            params.putInt("params_adapterWidth", adapterWidth)
            fragment.arguments = params
            return fragment
        }
    }

    /**
     * True only between onCreateView and onDestroyView; toolbar calls and animation frames check
     * it so they never touch a view that has been destroyed.
     */
    private var viewReady: Boolean = false
    var recyclerView: RecyclerView? = null
        private set
    var container: FrameLayout? = null
        private set
    private var adapter: SortLongPicAdapter? = null

    /**
     * Top padding in pixels reserved while the toolbar is shown in edit mode; it stays 0 if no
     * activity is attached when the view is created.
     */
    private var offset: Int = 0

    private var present: SortLongPicPresent = SortLongPicPresent()

    protected fun isViewReady() = viewReady

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.sort_fragment_long_pic, container, false)
        recyclerView = view.findViewById(R.id.sort_post_long_pic_recyclerview)
        this.container = view.findViewById(R.id.sort_post_long_pic_container)
        viewReady = true
        offset = activity?.run {
            this.dip(44)
        } ?: 0
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    private fun loadArguments() {
        arguments?.run {
            present.setData(
                    this.getParcelableArrayList<MediaResultBean>("params_key") as List<MediaResultBean>?,
                    this.getBoolean("params_enable_edit"),
                    this.getInt("params_adapterWidth")
            )
        }
    }

    override fun onDestroyView() {
        viewReady = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no media the RecyclerView gets no adapter, so every later adapter?. call does
        // nothing.
        if (CollectionUtils.isEmpty(present.medias)) {
            return
        }
        container?.run {
            if (present.enableEdit) {
                this.topPadding = offset
            } else {
                this.topPadding = 0
            }
        }

        initRecyclerView()
        adapter?.checkMode = present.enableEdit
    }

    private fun initRecyclerView() {
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@SortLongPicFragment.context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
            // Lets items scroll into the top padding area instead of being clipped at it.
            clipToPadding = false
            // Frees the decoders of any earlier adapter before it is replaced.
            this@SortLongPicFragment.adapter?.releaseDecoders()
            adapter = SortLongPicAdapter(activity as Context, present.medias, present.adapterWidth).apply {
                this@SortLongPicFragment.adapter = this
                callBack = object : SortLongPicAdapterCallBack {
                    override fun onViewTap(view: View, x: Float, y: Float) {
                        (this@SortLongPicFragment.activity as SortPicActivity).onViewTap(view, x, y)
                    }

                    override fun onMoveUp(pos: Int) {
                        val currentPair = this@apply.getPosition(pos)
                        //up item
                        val upPair = this@apply.getPosition(pos - 1)
                        // Scroll target after the move, e.g. pos 5 with 3 children in the group
                        // above gives 2.
                        val upPos = pos - this@apply.getChildCountAt(upPair.groupIndex)
                        this@SortLongPicFragment.moveItem(currentPair.groupIndex, upPair.groupIndex, upPos);
                    }

                    override fun onMoveDown(pos: Int) {
                        val currentPair = this@apply.getPosition(pos)
                        //down item
                        var groupSize = this@apply.getChildCountAt(currentPair.groupIndex) + pos + 1
                        val downPair = this@apply.getPosition(groupSize)
                        this@SortLongPicFragment.adapter?.moveItem(currentPair.groupIndex, downPair.groupIndex)
                        swapItems(this@SortLongPicFragment.present.medias, currentPair.groupIndex, downPair.groupIndex)

                        // Read again after the adapter has reordered, so the child count comes
                        // from the group now at that index.
                        groupSize = pos + 1 + this@apply.getChildCountAt(currentPair.groupIndex)

                        syncWithActivity()
                        this@SortLongPicFragment.scrollToPosition(groupSize)
                    }

                    override fun onRemove(position: Int) {
                        this@SortLongPicFragment.removeItem(position)
                    }
                }
            }
        }
        // Posted so the scroll to the first item runs after the new adapter has been attached and
        // laid out.
        recyclerView?.post(
                object : Runnable {
                    override fun run() {
                        //回到第一个
                        (recyclerView?.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                    }
                }
        )
        adapter?.checkMode = present.enableEdit
    }

    /**
     * The adapter and present.medias must be reordered the same way so that group indexes keep
     * matching list indexes.
     */
    private fun moveItem(currentGroup: Int, dstGroupId: Int, scrollPos: Int) {
        adapter?.moveItem(currentGroup, dstGroupId)
        swapItems(this@SortLongPicFragment.present.medias, currentGroup, dstGroupId)

        syncWithActivity()

        scrollToPosition(scrollPos)
    }

    private fun scrollToPosition(scrollPos: Int) {
        //scroll to position with offset
        if (scrollPos != -1) {
            recyclerView?.scrollToPosition(scrollPos)
            (recyclerView?.getLayoutManager() as LinearLayoutManager)
                    .scrollToPositionWithOffset(scrollPos, 0)
        }
    }

    /**
     * Replaces the adapter's data and the contents of present.medias with the new list.
     */
    override fun notifyFragmentDataChanged(localMedias: ArrayList<MediaResultBean>?) {
        // The copy is taken before clearing, so passing present.medias itself does not leave it
        // empty; a null list counts as empty.
        val medias = ArrayList<MediaResultBean>(localMedias ?: ArrayList())
        present.medias.clear()
        present.medias.addAll(medias)
        adapter?.run {
            this.setLocalMedias(localMedias ?: ArrayList())
            this.notifyDataSetChanged()
        }
    }

    private fun removeItem(pos: Int) {
        // Maps the flat adapter position to its group; the whole group's media entry is removed
        // from present.medias.
        val position = adapter?.getPosition(pos)
        if (position != null) {
            present.medias.removeAt(position.groupIndex)
            adapter?.removeItem(position)

            syncWithActivity()

            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Exchanges the elements at the two indexes; if either index is out of range the list is left
     * unchanged.
     */
    private fun <T> swapItems(list: MutableList<T>, dst: Int, src: Int) {
        val srcT = list.getOrNull(dst)
        srcT ?: return
        val dstT = list.getOrNull(src)
        dstT ?: return
        list.set(src, srcT)
        list.set(dst, dstT)
    }

    /**
     * Does nothing when the fragment is not attached to a SortPicActivity.
     */
    private fun syncWithActivity() {
        (activity as? SortPicActivity)?.apply {
            this.updateLocalMedias(present.medias)
        }
    }

    override fun hideToolbar(animate: Boolean, duration: Long) {
        if (!viewReady) {
            return
        }
        // Outside edit mode the padding stays 0, so there is nothing to hide or show.
        if (!present.enableEdit) {
            return
        }
        if (animate) {
            // Padding shrinks from offset to 0 over the given duration; every frame also turns off
            // the adapter's check mode.
            val animator = ValueAnimator.ofInt(offset, 0)
            animator.addUpdateListener { animation ->
                if (!isViewReady()) {
                    return@addUpdateListener
                }
                container?.let { it.topPadding = animation.animatedValue as Int }
                adapter?.checkMode = false
            }
            animator.duration = duration
            animator.start()
        } else {
            container?.let { it.topPadding = 0 }
        }
    }

    override fun showToolbar(animate: Boolean, duration: Long) {
        if (!viewReady) {
            return
        }
        if (!present.enableEdit) {
            return
        }
        if (animate) {
            // Padding grows back from 0 to offset, and every frame restores the check mode to the
            // edit setting.
            val animator = ValueAnimator.ofInt(0, offset)
            animator.addUpdateListener { animation ->
                if (!isViewReady()) {
                    return@addUpdateListener
                }
                container?.let { it.topPadding = animation.animatedValue as Int }
                adapter?.checkMode = present.enableEdit
            }
            animator.duration = duration
            animator.start()
        } else {
            container?.let { it.topPadding = offset }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Decoders are freed only here and when the adapter is replaced, not in onDestroyView.
        adapter?.releaseDecoders()
    }
}
