/*
 * Shows a topic's episode catalogue as a vertical list, with an optional horizontal season row, a
 * sort-order button and scroll shortcuts, and a different layout and labels in release builds. The
 * topic id and continue-reading episode id come from a TopicDetailVM shared with the host
 * activity. The fragment's own AnthologyVM supplies the catalogue, sort order and load state as
 * LiveData, which createObserver wires to the on* handlers. Continue-read changes, plus EventBus
 * read-finished and payment-success events, update the selected episode and go through
 * toggleSortOrder, which requests the catalogue again. EventBus registration happens in initData
 * and is undone in onDestroy.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.event.ReadComicFinishEvent
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.ext.setCompoundDrawablesIntrinsic
import com.cyvetec.github.observeable.ObservableScrollViewCallbacks
import com.cyvetec.github.observeable.ScrollState
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.invisible
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.adapter.CatalogueAdapter
import com.cyvetec.library.libtopicdetail.adapter.SeasonAdapter
import com.cyvetec.library.libtopicdetail.base.fragment.BaseVmFragment
import com.cyvetec.library.libtopicdetail.bean.TopicCatalogueList
import com.cyvetec.library.libtopicdetail.util.IServiceUtil
import com.cyvetec.library.libtopicdetail.vm.AnthologyVM
import com.cyvetec.library.libtopicdetail.vm.TopicDetailVM
import com.cyvetec.library.libtopicdetail.widget.ErrorBean
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import kotlinx.android.synthetic.main.topic_detail_fragment_anthology.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class AnthologyFragment : BaseVmFragment<AnthologyVM>() {

    /**
     * Set by the first ReadComicFinishEvent and never cleared in this class. After that,
     * continue-read updates from TopicDetailVM no longer change the selection, because the event
     * already supplied the comic id.
     */
    private var readFinished: Boolean = false

    private val catalogueAdapter: CatalogueAdapter = CatalogueAdapter()

    private val seasonAdapter: SeasonAdapter by lazy {
        SeasonAdapter()
    }

    /**
     * Taken from the activity's ViewModelProvider, so this is the same instance that anything else
     * in the host activity gets for TopicDetailVM.
     */
    private val topicDetailVM: TopicDetailVM by lazy {
       ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
           .get(TopicDetailVM::class.java)
    }

    /**
     * Release builds inflate a separate layout, and the click and scroll handling below branches
     * on the same check.
     */
    override fun getLayoutId(): Int = if (isReleaseBuild()) R.layout.topic_detail_en_fragment_anthology
         else R.layout.topic_detail_fragment_anthology

    override fun initData(bundle: Bundle?) {
        // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice, so registration is skipped when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Copies the topic id from the activity-scoped VM into this fragment's own VM.
        mViewModel.setTopicId(topicDetailVM.getTopicId())


        // The release build hides the update-day label, although onCatalogueLoaded still sets its
        // text.
        if(isReleaseBuild()){
            mTVComicUpdateDay.gone()
        }

        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reports the catalogue view on every resume. If IServiceUtil has no tracking service, the
        // safe call skips reporting.
        IServiceUtil.iTopicDetailTrackService
            ?.showTopicCatalogueFragment(requireView(), topicDetailVM.getTopicId().toLong())
    }

    private fun bindClickListeners() {
        mTVComicCatalog.setOnClickListener {
            mViewModel.switchOrder()
        }
        if(isReleaseBuild()){
            mIVToThis.setOnClickListener {
                // Jumps to the continue-reading episode, assuming every catalogue row is 94 dp
                // tall. For example, index 3 gives a target of 282 dp converted to pixels.
                val index = catalogueAdapter.indexOfComic(topicDetailVM.getContinueReadIdLiveData().value)
                mNestedScrollView.scrollY = (94.dpToPx() * index)
                mNestedScrollView.smoothScrollTo(
                    0,
                    94.dpToPx() * index
                )
            }
        }
        mCVTop.setOnClickListener {
            // Jumps to the top, which also makes the scroll callback hide the shortcut button.
            mNestedScrollView.scrollY = 0
            mNestedScrollView.smoothScrollTo(0, 0)
        }
    }

    //初次调用不切换排序，之后每次调用在正序和逆序之间切换
    private var initialLoad = true//初次加载

    private fun toggleSortOrder() {
        if(!initialLoad) {
            // The new order is derived from the current LiveData value: "0" becomes "1", and "1",
            // null or any other value becomes "0".
            val sortOrder = if (mViewModel.getOrderLiveData().value == "0") "1" else "0"
            mViewModel.requestCatalogue(sortOrder)
        }
        initialLoad = false
    }

    override fun initView() {
        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mSelectionComicList.layoutManager = llm

        // Fills the adapter with whatever comics AnthologyVM already holds, before any new
        // catalogue arrives through the observer.
        catalogueAdapter.setComics(mViewModel.getComics())
        // When the continue-read id is still null, -1 is passed instead.
        catalogueAdapter.setSelectedComicId(topicDetailVM.getContinueReadIdLiveData().value ?: -1)
        mSelectionComicList.adapter = catalogueAdapter


        // Shows a shortcut button whenever the list is scrolled away from the top: the
        // jump-to-current button in release builds, the back-to-top button otherwise. invisible()
        // keeps the button's layout space.
        mNestedScrollView.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
            override fun onScrollChanged(
                scrollY: Int,
                firstScroll: Boolean,
                dragging: Boolean
            ) {
                if (isReleaseBuild()) {
                    if (scrollY != 0) {
                        mIVToThis.visible()
                    } else {
                        mIVToThis.invisible()
                    }
                } else {
                    if (scrollY != 0) {
                        mCVTop.visible()
                    } else {
                        mCVTop.invisible()
                    }
                }
            }

            override fun onDownMotionEvent() {
            }

            override fun onUpOrCancelMotionEvent(state: ScrollState?) {
            }
        })

        // Horizontal strip for seasons. onCatalogueLoaded shows it only when there are at least
        // two seasons.
        val ser = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mSeasonRecycler.layoutManager = ser
        mSeasonRecycler.adapter = seasonAdapter
    }

    override fun createObserver() {
        // These observers are bound to viewLifecycleOwner, so they are removed with the view and
        // added again when createObserver runs for a recreated view.
        topicDetailVM.getContinueReadIdLiveData().observe(viewLifecycleOwner, Observer {
            onCurrentEpisodeChanged(it)
        })

        mViewModel.getCatalogueLiveData().observe(viewLifecycleOwner, Observer {
            onCatalogueLoaded(it)
        })

        mViewModel.getOrderLiveData().observe(viewLifecycleOwner, Observer {
           onOrderChanged(it)
        })

        mViewModel.getLoadStateLiveData().observe(viewLifecycleOwner, Observer {
            onErrorStateChanged(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than when the view is destroyed lets events still reach the
        // handlers while the view is gone. The handlers touch only the adapter and the view
        // models.
        EventBus.getDefault().unregister(this)
    }

    override fun lazyLoad() {
    }

    /**
     * Delivered on the main thread. It pins the selection to the finished comic, updates its read
     * count and blocks later continue-read updates through readFinished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readComicFinishEvent(event: ReadComicFinishEvent) {
        readFinished = true
        catalogueAdapter.setSelectedComicId(event.comicId)
        catalogueAdapter.updateReadCount(event.comicId, event.readCount)
        toggleSortOrder()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicPaySucceedEvent(event: ComicPaySucceedEvent) {
        toggleSortOrder()
    }

    private fun onCurrentEpisodeChanged(continueReadId: Long) {
        // Once a read-finished event has set the selection, continue-read updates are ignored
        // entirely, including their toggleSortOrder call.
        if (readFinished) return
        catalogueAdapter.setSelectedComicId(continueReadId)
        toggleSortOrder()
    }

    private fun onCatalogueLoaded(list: TopicCatalogueList) {
        catalogueAdapter.setComics(list.comics)
        val seasons = list.seasons
        val hasSeasons = seasons.isNotEmpty()
        // The season row appears only with two or more seasons. For example, one season hides the
        // row, and three seasons show it with the first marked selected before it is handed to the
        // adapter.
        if (hasSeasons && seasons.size > 1) {
            // 默认选中第一个季
            seasons[0].selected = true
            mSeasonRecycler.visible()
            seasonAdapter?.setSeasons(seasons)
        } else {
            mSeasonRecycler.gone()
        }
        if(isReleaseBuild()){
            // Release builds show the episode count, for example "12 Episodes". Other builds show
            // the update status text from the topic info.
            mTVComicState.text = "${list.topicInfo.comicsCount} Episodes"
        }else {
            mTVComicState.text = list.topicInfo.updateStatus
        }

        mTVComicUpdateDay.text = "(${list.topicInfo.updateDay})"
    }

    private fun onOrderChanged(it: String?) {
        // "0" shows the descending icon, and "1" shows the ascending icon. Non-release builds also
        // set the matching text. Any other value, including null, leaves the button unchanged.
        if (it == "0") {
            if(isReleaseBuild()){
                mTVComicCatalog.setCompoundDrawablesIntrinsic(
                    0,
                    0,
                    R.drawable.topic_detail_en_icon_descending_order,
                    0
                )
            }else{
                mTVComicCatalog.text =
                    getString(R.string.topic_detail_descending_order)
                mTVComicCatalog.setCompoundDrawablesIntrinsic(
                    0,
                    0,
                    R.drawable.topic_detail_icon_descending_order,
                    0
                )
            }
        } else {
            if(isReleaseBuild()){
                if ( it == "1") {
                    mTVComicCatalog.setCompoundDrawablesIntrinsic(
                        0,
                        0,
                        R.drawable.topic_detail_en_icon_ascending_order,
                        0
                    )
                }
            }else{
                if ( it == "1") {
                    mTVComicCatalog.text =
                        getString(R.string.topic_detail_ascending_order)
                    mTVComicCatalog.setCompoundDrawablesIntrinsic(
                        0,
                        0,
                        R.drawable.topic_detail_icon_ascending_order,
                        0
                    )
                }
            }

        }
    }

    private fun onErrorStateChanged(it: Boolean) {
        // True shows the catalogue content. False hides it and shows a no-network tip whose retry
        // action calls requestCatalogue() with no order argument.
        if (it) {
            mRLView.visible()
            mNestedScrollViewTip.gone()
        } else {
            mRLView.gone()
            mNestedScrollViewTip.visible()
            mCLTip.bind(
                ErrorBean(
                    R.drawable.kc_tiny_empty_net_error,
                    R.string.topic_detail_no_net_title,
                    R.string.topic_detail_no_net_sub_title
                )
            ) {
                mViewModel.requestCatalogue()
            }
        }
    }
}
