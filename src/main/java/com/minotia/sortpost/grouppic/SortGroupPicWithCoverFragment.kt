/*
 * Shows a group of media items in a swipeable pager where the user can mark the current item as
 * the cover, and animates a bottom bar that holds the cover buttons. newInstance packs the list,
 * the optional cover and the start index into arguments. onCreate hands them to dataPresent, and
 * onCreateView then builds the pager and adapter and fills them from dataPresent. The cover state
 * of the current page lives in dataPresent and is mirrored by swapping two buttons' visibility
 * after each page change and each selection. Shared element enter and return transitions are set
 * on the host window, and the transition name moves to whichever page is selected.
 */
package com.minotia.sortpost.grouppic

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.library.base.view.SafeViewPager
import com.cyvetec.library.image.request.param.KKScaleType
import com.luck.picture.lib.R
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.sortpost.helper.IFullScreen
import java.util.ConcurrentModificationException
import org.jetbrains.cyvetec.anko.dip

/**
 * The IFullScreen calls showToolbar and hideToolbar only fade and slide the bottom container; the
 * pager itself is left untouched.
 */
class SortGroupPicWithCoverFragment : Fragment(), IFullScreen {
    /**
     * Called with a 1-based page number and the list size after each page change, e.g. selecting
     * index 2 of 5 items gives (3, 5).
     */
    var pageSelectListener: ((Int, Int) -> Unit)? = null
    private var topOffset = 0
    private var adapter: SortGroupViewPagerWithCoverAdapter? = null
    private var viewPager: SafeViewPager? = null
    private var coveredButton: TextView? = null
    private var toCoverButton: TextView? = null
    private var bottomContainer: RelativeLayout? = null

    /**
     * Each toolbar call cancels both sets before starting a new one, so a show and a hide never
     * run at the same time.
     */
    private var hideAnimatorSet: AnimatorSet? = null
    private var showAnimatorSet: AnimatorSet? = null
    /**
     * Distance in pixels the bottom bar slides down when hidden; onCreateView sets it to 110dp,
     * e.g. 220 px at a density of 2.
     */
    private var bottomOffset = 0
    /**
     * Holds the media list, the start index and which item is the cover; the adapter, the buttons
     * and the page listeners all read from it.
     */
    val dataPresent = SortGroupPicPresent()

    /**
     * initView must run before setMediaList, since setMediaList writes into the adapter and pager
     * that initView creates; both offsets fall back to 0 when there is no activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sort_activity_image_cover, container, false)
        initView(view)
        setMediaList(dataPresent.getMediaList())
        topOffset = activity?.let { it.dip(44) } ?: 0
        bottomOffset = activity?.let { it.dip(110) } ?: 0
        return view

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are loaded here, before onCreateView, so dataPresent.getMediaList() is already
        // filled when onCreateView calls setMediaList.
        loadArguments()
    }

    /**
     * With no arguments the presenter is left unchanged. The list, the optional cover item and the
     * start index (default 0) are read under the same keys that newInstance writes.
     */
    private fun loadArguments() {
        arguments?.let {
            dataPresent.setMediaListWithSelection(
                it.getParcelableArrayList(
                    "intent_data"
                ),
                it.getParcelable("intent_data_for_cover"),
                it.getInt("intent_index", 0)
            )
        }
    }


    private fun initView(view: View) {
        coveredButton = view.findViewById(R.id.item_btn_covered)
        toCoverButton = view.findViewById(R.id.item_btn_tocover)
        bottomContainer = view.findViewById(R.id.item_bottom_container)
        viewPager = view.findViewById(R.id.viewPager)
        // The listener is called as pages build their views. Only a call made while
        // transitionReady is still false names that view image<index> and resumes the host's
        // postponed enter transition; later calls add nothing.
        adapter = SortGroupViewPagerWithCoverAdapter(activity,
            object : SortGroupViewPagerWithCoverAdapter.ViewInitListener {
                override fun onViewInit(index: Int) {
                    if (!transitionReady) {
                        val view = adapter?.viewAt(index)
                        if (view != null) {
                            ViewCompat.setTransitionName(view, "image$index")
                            view.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    view.viewTreeObserver.removeOnPreDrawListener(this)
                                    return true
                                }
                            })
                            activity?.supportStartPostponedEnterTransition()
                        }
                    }
                    // Set even when no view was found for the index, so in that case this listener
                    // never resumes the postponed transition.
                    transitionReady = true
                }
            })
        viewPager?.adapter = adapter
        toCoverButton?.setOnClickListener {
            //非选中->选中
            dataPresent.selectIndex(viewPager?.currentItem ?: 0)
            // Assumes the host is a SortPicActivity, since the cast throws otherwise; the !!
            // throws if the presenter reports no selection after selectIndex.
            val activity = activity as SortPicActivity
            activity.removeMedia(dataPresent.getSelected()!!, viewPager?.currentItem ?: 0)
            toCoverButton?.visibility = View.INVISIBLE
            coveredButton?.visibility = View.VISIBLE
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pageSelectListener?.invoke(
                    position + 1, dataPresent.getMediaList().size
                )
                // Looks up this page's own item, so the covered button shows only for the item the
                // presenter holds as selected.
                if (dataPresent.isSelected(
                        dataPresent.getMediaList()[position]
                    )
                ) {
                    toCoverButton?.visibility = View.INVISIBLE
                    coveredButton?.visibility = View.VISIBLE
                } else {
                    toCoverButton?.visibility = View.VISIBLE
                    coveredButton?.visibility = View.INVISIBLE

                }

            }
        })
        // Keeps two pages on each side of the current one alive, so up to five page views stay
        // built.
        viewPager?.setOffscreenPageLimit(2)
    }

    /**
     * Order matters: the adapter index is set before setItems and the pager's current item after
     * it, so the pager opens on the presenter's index. A null list becomes an empty one.
     */
    fun setMediaList(mediaList: ArrayList<MediaResultBean>?) {
        adapter?.currentIndex = dataPresent.getIndex()
        adapter?.setItems(mediaList ?: ArrayList())
        viewPager?.currentItem = adapter?.currentIndex ?: 0
        updateBottomButtons()
        setupEnterTransition()
    }

    private fun updateBottomButtons() {
        // With no entry at the current page index (an empty list) there is nothing to make the cover.
        val media = dataPresent.getMediaList().getOrNull(viewPager?.currentItem ?: 0)
        if (media == null || dataPresent.isSelected(media)) {
            toCoverButton?.visibility = View.INVISIBLE
            coveredButton?.visibility = View.VISIBLE
        } else {
            toCoverButton?.visibility = View.VISIBLE
            coveredButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * False until the adapter's first view init; once it is true, setupEnterTransition returns at
     * once.
     */
    private var transitionReady = false


    /**
     * Animated show fades alpha from 0 to 1 and slides translationY from bottomOffset up to 0 over
     * the given duration; without animation only alpha is set.
     */
    override fun showToolbar(animated: Boolean, duration: Long) {
        hideAnimatorSet?.cancel()
        showAnimatorSet?.cancel()

        if (animated) {
            val showAlphaAnimator = ObjectAnimator.ofFloat(bottomContainer, "alpha", 0.0f, 1.0f)
            val transYAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomOffset.toFloat(), 0.0f)
            showAnimatorSet = AnimatorSet()
            showAnimatorSet?.playTogether(showAlphaAnimator, transYAnimator)
            showAnimatorSet?.duration = duration
            showAnimatorSet?.start()
        } else {
            bottomContainer?.alpha = 1.0f
        }
    }

    /**
     * Mirror of showToolbar: alpha goes from 1 to 0 and translationY from 0 down to bottomOffset.
     */
    override fun hideToolbar(animated: Boolean, duration: Long) {
        hideAnimatorSet?.cancel()
        showAnimatorSet?.cancel()

        if (animated) {
            val hideAlphaAnimator = ObjectAnimator.ofFloat(bottomContainer, "alpha", 1.0f, 0.0f)
            val transYAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", 0.0f, bottomOffset.toFloat())
            hideAnimatorSet = AnimatorSet()
            hideAnimatorSet?.playTogether(hideAlphaAnimator, transYAnimator)
            hideAnimatorSet?.setDuration(duration)
            hideAnimatorSet?.start()
        } else {
            bottomContainer?.alpha = 0.0f
        }
    }


    /**
     * Runs from setMediaList and does nothing once transitionReady is set or when the fragment has
     * no activity.
     */
    private fun setupEnterTransition() {
        if (transitionReady) {
            return
        }
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Added alongside the page listener from initView, so both run on each page change.
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Only the selected page keeps the shared element name
                    val pageHolders = adapter?.pageHolders() ?: return
                    val count = pageHolders.size()
                    for (i in 0 until count) {
                        // The holder count is checked on every pass; if the collection changes
                        // size during the loop, it throws instead of reading shifted entries.
                        if (count != pageHolders.size()) {
                            throw ConcurrentModificationException()
                        }
                        val pageIndex = pageHolders.keyAt(i)
                        val pageHolder = pageHolders.valueAt(i)

                        // A page's view is its primaryView if set, else its secondaryView; pages
                        // with neither are skipped.
                        val view: View? = if (pageHolder.primaryView != null) {
                            (pageHolder.primaryView as View?)
                        } else {
                            if (pageHolder.secondaryView != null) (pageHolder.secondaryView as View?) else null
                        }
                        // Only the selected page's view gets image<position>; other loaded pages
                        // have their name replaced with an empty one, so one name never sits on
                        // two views.
                        if (pageIndex == position) {
                            if (view != null) {
                                ViewCompat.setTransitionName(view, "image$position")
                            }
                        } else if (view != null) {
                            ViewCompat.setTransitionName(view, "")
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window ?: return
            // Both ends scale with CENTER_CROP, and the transition lasts 200 ms.
            val transition = FrescoImageHelper.createTransitionSet(
                KKScaleType.CENTER_CROP,
                KKScaleType.CENTER_CROP
            )
            transition.duration = 200
            window.sharedElementEnterTransition = transition
        }
    }

    /**
     * Builds the same 200 ms CENTER_CROP set as the enter transition and installs it as the
     * window's shared element return transition. Below Lollipop, or with no activity window, it
     * does nothing.
     */
    fun setupReturnTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity?.window ?: return
            val transition =
                FrescoImageHelper.createTransitionSet(KKScaleType.CENTER_CROP, KKScaleType.CENTER_CROP)
            transition.duration = 200
            window.sharedElementReturnTransition = transition
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The cover item is stored only when not null, so loadArguments then reads null for it;
         * the list and the index are always stored.
         */
        fun newInstance(
            localMedias: ArrayList<MediaResultBean>,
            selectedMedia: MediaResultBean?,
            initialIndex: Int
        ): SortGroupPicWithCoverFragment {
            val sortGroupPicWithCoverFragment = SortGroupPicWithCoverFragment()
            val args = Bundle()
            args.putInt("intent_index", initialIndex)
            if (selectedMedia != null) {
                args.putParcelable("intent_data_for_cover", selectedMedia)
            }
            args.putParcelableArrayList(
                "intent_data", localMedias
            )
            sortGroupPicWithCoverFragment.arguments = args
            return sortGroupPicWithCoverFragment
        }
    }
}
