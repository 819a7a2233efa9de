package com.cyvetec.comic.comment.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvetec.client.library.comment.R
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient
import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse
import com.cyvetec.comic.comment.CommentBottomMenuPresent
import com.cyvetec.comic.comment.IComicCommentProvider
import com.cyvetec.comic.comment.holder.ComicCommentFloorViewHolder
import com.cyvetec.comic.comment.model.MediaCommentModel
import com.cyvetec.comic.event.CommentFilterEvent
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.ui.present.LikeActionPresenter
import com.cyvetec.comic.rest.model.API.APIConstant
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.BaseFragment
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 评论列表页的内容：最热与最新两个标签页，每页按楼层列出漫画的评论。
 * 所在的页面（CommentTabContainer）拿到 ViewPager 后把它接到自己的标签栏上。
 */
class CommentTabListFragment : BaseFragment() {

    /**
     * 承载本 fragment 的页面，ViewPager 建好后由它接到标签栏
     */
    interface CommentTabContainer {
        fun onViewPagerReady(viewPager: ViewPager)
    }

    private var comicId: Long = 0
    private var commentType: Int = APIConstant.CommentType.comic.targetType
    // 需要定位展开的评论 id，-1 表示没有
    private var extraId: Long = -1
    // 列表的筛选（CommentFilterEvent）：-1 全部，0 评论，1 弹幕；随请求的 source 发出
    private var filter = 0
    private var viewPager: ViewPager? = null
    private val pages = ArrayList<CommentPage>()

    fun setCommentType(commentType: Int) {
        this.commentType = commentType
    }

    fun setExtraId(extraId: Long) {
        this.extraId = extraId
    }

    /**
     * 切到某个标签页，首次进入时加载该页
     */
    fun selectTab(position: Int) {
        if (viewPager?.currentItem != position) {
            viewPager?.currentItem = position
        }
        pages.getOrNull(position)?.loadIfNeeded()
    }

    /**
     * 接口里的 target_type 是评论类型的名字，如 comic
     */
    private fun targetTypeName(): String {
        return APIConstant.CommentType.values().firstOrNull { it.targetType == commentType }?.name
            ?: APIConstant.CommentType.comic.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        comicId = arguments?.getLong(KEY_COMIC_ID, 0) ?: 0
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 评论列表页换了筛选：各标签页清空，当前页按新的筛选重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterChanged(event: CommentFilterEvent) {
        filter = event.filter
        pages.forEach { it.reset() }
        pages.getOrNull(viewPager?.currentItem ?: 0)?.loadIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pager = ViewPager(inflater.context)
        pager.id = R.id.comment_tab_pager
        pages.clear()
        pages.add(CommentPage(ResourcesUtils.getString(R.string.comment_tab_hot), ORDER_HOT, COMMENT_TAB.HOT))
        pages.add(CommentPage(ResourcesUtils.getString(R.string.comment_tab_new), ORDER_NEW, COMMENT_TAB.NEWEST))
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun getPageTitle(position: Int): CharSequence = pages[position].title

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pages[position].createView(container)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        viewPager = pager
        return pager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = viewPager ?: return
        (activity as? CommentTabContainer)?.onViewPagerReady(pager)
        pages.getOrNull(pager.currentItem)?.loadIfNeeded()
    }

    override fun onDestroyView() {
        viewPager = null
        super.onDestroyView()
    }

    /**
     * 一个标签页：按 order 分页拉取评论楼层
     */
    private inner class CommentPage(val title: String, private val order: String, private val tab: COMMENT_TAB) {
        private val comments = ArrayList<MediaCommentModel>()
        private var offset: Long = 0
        private var loading = false
        private var loaded = false
        private var noMore = false
        // 每次 reset 递增，用于丢弃旧筛选下发出的请求结果
        private var generation = 0
        private var adapter: CommentAdapter? = null

        fun createView(parent: ViewGroup): View {
            val recyclerView = RecyclerView(parent.context)
            recyclerView.layoutManager = LinearLayoutManager(parent.context)
            val commentAdapter = CommentAdapter(comments, tab)
            adapter = commentAdapter
            recyclerView.adapter = commentAdapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // 滑到底部时加载下一页
                    if (!rv.canScrollVertically(1)) {
                        load()
                    }
                }
            })
            return recyclerView
        }

        fun reset() {
            comments.clear()
            offset = 0
            loaded = false
            loading = false
            generation++
            noMore = false
            adapter?.notifyDataSetChanged()
        }

        fun loadIfNeeded() {
            if (!loaded) {
                load()
            }
        }

        private fun load() {
            if (loading || noMore || comicId == 0L) {
                return
            }
            loading = true
            val requestGeneration = generation
            KKCommentAPIRestClient.getCommentFloors(targetTypeName(), comicId, order, offset, PAGE_SIZE, offset == 0L, filter)
                .enqueue(object : UiCallBack<ComicCommentFloorsResponse> {
                    override fun onSuccessful(response: ComicCommentFloorsResponse) {
                        if (requestGeneration != generation) return
                        loading = false
                        loaded = true
                        val floors = response.commentFloors
                        floors.forEach { floor -> if (floor.rootComment != null) comments.add(floor) }
                        offset += floors.size
                        // 返回不足一页时说明没有更多了
                        noMore = floors.size < PAGE_SIZE
                        if (isAdded) {
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(e: NetException) {
                        if (requestGeneration != generation) return
                        loading = false
                    }
                })
        }
    }

    /**
     * 每条楼层评论一行（ComicCommentFloorViewHolder）：楼主评论、赞、前几条回复；点回复或“更多”进入评论详情
     */
    private inner class CommentAdapter(private val floors: List<MediaCommentModel>, private val tab: COMMENT_TAB) :
        RecyclerView.Adapter<ComicCommentFloorViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComicCommentFloorViewHolder {
            val holder = ComicCommentFloorViewHolder.create(parent, commentProvider)
            holder.setTriggerPage(commentProvider.title)
            return holder
        }

        override fun onBindViewHolder(holder: ComicCommentFloorViewHolder, position: Int) {
            holder.setItemId(comicId)
            holder.bind(floors[position], position == floors.size - 1, tab)
        }

        override fun getItemCount(): Int = floors.size
    }

    /**
     * 列表页给楼层的数据：页面名、点赞、长按菜单
     */
    private val commentProvider: IComicCommentProvider by lazy {
        object : IComicCommentProvider {
            override val comicDetailResponse: ComicDetailResponse? = null
            override val title: String = "CommentListPage"
            override val sourceType: Int = 2
            override val likePresenter: LikeActionPresenter = LikeActionPresenter()
            override val bottomMenuPresent: CommentBottomMenuPresent
                get() = CommentBottomMenuPresent(requireActivity(), this, commentType)
        }
    }

    enum class COMMENT_TAB {
        HOT, NEWEST
    }

    companion object {
        private const val KEY_COMIC_ID = "comic_id"
        private const val ORDER_HOT = "hot"
        private const val ORDER_NEW = "new"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(comicId: Long): CommentTabListFragment {
            val fragment = CommentTabListFragment()
            val args = Bundle()
            args.putLong(KEY_COMIC_ID, comicId)
            fragment.arguments = args
            return fragment
        }
    }
}
