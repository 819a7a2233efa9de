/*
 * Shows a list of media as a swipeable pager with a horizontal thumbnail strip beneath it, both
 * fed from one SortGroupPicPresent. onCreate reads the arguments into the presenter, and
 * onCreateView then wires the strip and the pager and pushes the presenter's list into them.
 * Paging and strip selection follow each other: strip clicks move the pager, while reorders or
 * data changes rebuild the pager adapter and report the list to the host activity. showToolbar and
 * hideToolbar fade and slide the strip.
 */
package com.minotia.sortpost.grouppic

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvetec.community.ugc.longpicpost.sortpost.BaseSortPostPicFragment
import com.cyvetec.library.base.view.SafeViewPager
import com.luck.picture.lib.R
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.sortpost.helper.AbsItemTouchHelperCallback
import com.minotia.sortpost.helper.IFullScreen
import com.minotia.sortpost.helper.IItemTouchHelperAdapter
import org.jetbrains.cyvetec.anko.dip

class SortGroupPicFragment : BaseSortPostPicFragment(), IFullScreen {
	private val present = SortGroupPicPresent()

	/**
	 * Receives the 1-based current page and the total count, e.g. (1, 4) for the first of four
	 * items.
	 */
	private var callback: ((Int, Int) -> Unit)? = null

	fun setCallback(callback: ((Int, Int) -> Unit)?) {
		this.callback = callback
	}

	fun getCallback(): ((Int, Int) -> Unit)? {
		return callback
	}

	private var bottomAdapter: SortGroupPicBottomAdapter? = null
	private var viewPagerAdapter: SortGroupViewPagerAdapter? = null
	private var coverAdapter: SortGroupViewPagerWithCoverAdapter? = null
	private var hideAnimatorSet: AnimatorSet? = null
	private var showAnimatorSet: AnimatorSet? = null
	/**
	 * Distance in pixels that the strip slides while being shown or hidden; it stays 0 when no
	 * activity is attached.
	 */
	private var offsetY: Int = 0

	private var viewPager: SafeViewPager? = null
	private var recyclerView: RecyclerView? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = inflater.inflate(R.layout.sort_activity_image_drag, container, false)
		recyclerView = root.findViewById(R.id.dragRecycleView)
		viewPager = root.findViewById(R.id.viewPager)
		offsetY = activity?.let {it.dip(121) } ?: 0
		setupBottomList()
		// This must run after setupBottomList so the adapters exist, and after onCreate so the
		// presenter already holds the argument list.
		setMediaList(present.getMediaList())
		return root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		loadArguments()
	}


	private fun setupBottomList() {
		activity?.let {
			val llm = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
			recyclerView?.layoutManager = llm
			val adapter = SortGroupPicBottomAdapter()
			adapter.setDataChangeListener(object : SortGroupPicBottomAdapter.DataChangeListener {
				override fun onItemClick(i: Int) {
					viewPager?.setCurrentItem(i, true)
				}

				override fun onItemChanged(i: Int) {
					// A fresh pager adapter is built and filled from the presenter's current list,
					// then the position and list are reported, so pages follow the strip's new
					// order.
					viewPagerAdapter = SortGroupViewPagerAdapter(activity!!)
					viewPager?.adapter = viewPagerAdapter
					viewPagerAdapter?.setData(present.getMediaList())
					reportCurrentPosition()
				}

				override fun onDataChanged() {
					viewPagerAdapter = SortGroupViewPagerAdapter(activity!!)
					viewPager?.adapter = viewPagerAdapter
					viewPagerAdapter?.setData(present.getMediaList())
					reportCurrentPosition()
				}

			})
			bottomAdapter = adapter

			recyclerView?.adapter = adapter
			recyclerView?.setHasFixedSize(true)

			val callback = object : AbsItemTouchHelperCallback(adapter as IItemTouchHelperAdapter) {
				override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
					// Drags are allowed left and right, while a START swipe flag is set but
					// swiping is turned off below.
					return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, ItemTouchHelper.START)
				}

				override fun isItemViewSwipeEnabled(): Boolean {
					return false
				}

			}
			ItemTouchHelper(callback).attachToRecyclerView(recyclerView)

			viewPagerAdapter = SortGroupViewPagerAdapter(activity!!)
			viewPager?.adapter = viewPagerAdapter

			// Keeps the strip's selection, its scroll position and the external counter in step
			// with the visible page.
			viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
				override fun onPageSelected(position: Int) {
					bottomAdapter?.selectPosition(position, false)
					recyclerView?.smoothScrollToPosition(position)
					getCallback()?.invoke(position + 1, present.getMediaList().size)
				}
			})
			// Keeps two pages on each side of the current one alive.
			viewPager?.offscreenPageLimit = 2
			// The strip starts hidden until showToolbar is called.
			recyclerView?.visibility = View.GONE
		}
	}

	fun getPresent() = present

	/**
	 * Tells the callback the 1-based position and the count, and hands the host activity the
	 * presenter's list when it is a SortPicActivity.
	 */
	private fun reportCurrentPosition() {
		callback?.invoke((viewPager?.currentItem ?: 0) + 1, present.getMediaList().size)
		(activity as? SortPicActivity)?.updateLocalMedias(present.getMediaList())
	}

	override fun notifyFragmentDataChanged(localMedias: ArrayList<MediaResultBean>?) {
		localMedias ?: return
		// Clamps the stored index into the new list, e.g. index 5 with 3 items gives 2; an empty
		// list yields -1.
		present.setMediaList(localMedias, Math.min(Math.max(present.getIndex(), 0), localMedias.size - 1))
	}


	private fun loadArguments() {
		arguments?.apply {
			present.setMediaList(getParcelableArrayList<MediaResultBean>("intent_data"), getInt("intent_index", 0))
		}
	}

	fun setMediaList(list: ArrayList<MediaResultBean>?) {
		bottomAdapter?.apply {
			updateMedias(list ?: ArrayList<MediaResultBean>())
		}
		viewPagerAdapter?.apply {
			setData(list ?: ArrayList<MediaResultBean>())
		}

		coverAdapter?.apply {
			setData(list ?: ArrayList<MediaResultBean>())
		}

		// Index 0 is skipped because a newly set pager already starts on page 0.
		if (present.getIndex() > 0) {
			viewPager?.setCurrentItem(present.getIndex())
		}
	}


	override fun showToolbar(mirror: Boolean, duration: Long) {
		// Both sets are cancelled first so a running show and a running hide never drive alpha and
		// translation at the same time.
		hideAnimatorSet?.cancel()
		showAnimatorSet?.cancel()
		recyclerView?.visibility = View.VISIBLE
		if (mirror) {
			val alphaAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 0.0F, 1.0F)
			// Slides the strip up from offsetY to its resting place while it fades in.
			val transAnimator = ObjectAnimator.ofFloat(recyclerView, "translationY", offsetY.toFloat(), 0.0F)
			AnimatorSet().apply {
				playTogether(alphaAnimator, transAnimator)
				setDuration(duration)
				start()
				showAnimatorSet = this
			}
		} else {
			// Without animation only alpha changes, and translationY keeps whatever value it had
			// last.
			recyclerView?.alpha = 1.0F
		}
	}

	override fun hideToolbar(mirror: Boolean, duration: Long) {
		hideAnimatorSet?.cancel()
		showAnimatorSet?.cancel()
		// The strip stays VISIBLE even when hidden; it is only made transparent and moved down.
		recyclerView?.visibility = View.VISIBLE
		if (mirror) {
			val alphaAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 1.0F, 0.0F)
			val transAnimator = ObjectAnimator.ofFloat(recyclerView, "translationY", 0.0F, offsetY.toFloat())
			AnimatorSet().apply {
				playTogether(alphaAnimator, transAnimator)
				setDuration(duration)
				start()
				hideAnimatorSet = this
			}
		} else {
			recyclerView?.alpha = 0.0F
		}
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}


	companion object {
		/**
		 * Packs the list and start index into the arguments that loadArguments reads back in
		 * onCreate.
		 */
		fun newInstance(localMedias: ArrayList<MediaResultBean>, index: Int): SortGroupPicFragment {
			val fragment = SortGroupPicFragment()
			val args = Bundle()
			args.putInt("intent_index", index)
			args.putParcelableArrayList("intent_data", localMedias)
			fragment.arguments = args
			return fragment
		}
	}

}
