/*
 * Handles bookshelf action events by loading pages of the shelf over the network and pushing the
 * results, recommendation entries and single-item updates into the bookshelf view. The sinceId
 * cursor is shared by all loads. A value of 0 marks the next load as the first page, and after
 * each success it is replaced by the response's since. Filter indices, counts and selection state
 * live in the data provider and are read when each request is built. The view property is only
 * assigned when onInit builds the binding, so events handled before that throw on the
 * uninitialised property.
 */
package com.cyvetec.user.bookshelf.present

import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.ext.showLoading
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.arch.base.BaseMvpPresent
import com.cyvetec.library.arch.event.IActionEvent
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.user.bookshelf.IBookShelfView
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.kv.BookShelfSPUtil
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.model.BookShelfRecommendResponse
import com.cyvetec.user.bookshelf.model.BookShelfResponse
import com.cyvetec.user.bookshelf.model.FavouriteLessRecommendResponse
import com.cyvetec.user.bookshelf.module.BookShelfModule
import com.cyvetec.user.bookshelf.net.BookShelfInterface
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

class BookShelfPresent : BaseMvpPresent<BookShelfModule, BookShelfProvider>(), IBookShelfPresent {
    lateinit var bookShelfView: IBookShelfView
    /**
     * Paging cursor sent with each list request; refresh resets it to 0, and load-more reuses
     * whatever the last response returned.
     */
    private var sinceId: Long = 0
    /**
     * Non-null while the first-page loading dialog is showing; every success or failure dismisses
     * and clears it.
     */
    private var loading: IKKLoading? = null

    /**
     * Fixed page size sent with every list request.
     */
    private val pageSize = 30

    override fun onActionEvent(type: IActionEvent, o: Any?) {
        when (type) {
            // Both events share one load path, and only refresh clears the cursor first. A payload
            // that is not an Int is sent as a selected count of 0.
            BookShelfEvent.ACTION_REFRESH_BOOKSHELF, BookShelfEvent.ACTION_LOAD_MORE_BOOKSHELF -> {
                if (type === BookShelfEvent.ACTION_REFRESH_BOOKSHELF) {
                    sinceId = 0
                }
                loadBookShelfData(if (o is Int) o else 0)
            }
            BookShelfEvent.ACTION_FINISH -> {
                bookShelfView.goHomeAndFinish()
            }
            BookShelfEvent.ACTION_CLOSE_RECOMMEND -> requestCloseRecommend(if (o is Int) o else 0)
            // A payload that is not a Long reaches the view as null.
            BookShelfEvent.ACTION_REMOVE_ITEM -> bookShelfView.showItemRemoved(if (o is Long) o else null)
            BookShelfEvent.ACTION_EDIT_BOOKSHELF -> bookShelfView.updateEditBarSelection()
        }
    }

    /**
     * 加载书架数据
     *
     * @param selectedCount 已选中数量
     */
    private fun loadBookShelfData(selectedCount: Int) {
        // The dialog appears only in release builds, only for a first page, and never on top of
        // one already showing.
        if (isReleaseBuild() && sinceId == 0L && loading == null) {
            loading = getActivity()?.showLoading()
        }

        // The stored last refresh time is sent with the request and is then overwritten on
        // success.
        BookShelfInterface.instance.loadBookShelfData(
            getDataProvider().categoryIndex, getDataProvider().sortIndex,
            getDataProvider().priceIndex, getDataProvider().statusIndex, sinceId,
            pageSize, selectedCount, BookShelfSPUtil.getLastRefreshTime()
        ).enqueue(object : UiCallBack<BookShelfResponse> {

            override fun onSuccessful(response: BookShelfResponse) {
                if (loading != null) {
                    loading?.dismiss()
                    loading = null
                }

                BookShelfSPUtil.setLastRefreshTime(System.currentTimeMillis())

                // This is read before sinceId is overwritten below, because a first page is known
                // only by the old cursor being 0.
                val refresh = sinceId == 0L

                sinceId = response.since
                getDataProvider().favouriteCount = response.favouriteCount
                getDataProvider().favouriteLessCount = response.favouriteLessCount
                getDataProvider().searchKeyword = response.tipText
                val bookShelves = arrayListOf<BookShelfModel>()
                // An empty or null list only reports the count to the view and adds no items.
                if (response.list.isNullOrEmpty()) {
                    bookShelfView.showItemCount(refresh, response.favouriteCount)
                } else {
                    response.list?.forEach {
                        // viewType 1 marks ordinary shelf items. Recommendation inserts use 6, and
                        // the favourite-less card uses 4 or 5.
                        it.viewType = 1
                        bookShelves.add(it)
                    }

                    bookShelfView.showBookShelf(
                        refresh,
                        bookShelves,
                        response.payTabShowItem
                    )
                }

                if (refresh) {
                    // Example: with favouriteCount 2, favouriteLessCount 3 and the default filter,
                    // the recommendation card is requested and recommendList is not inserted.
                    if (response.favouriteCount <= response.favouriteLessCount && getDataProvider().isDefaultFilter()) {
                        // 收藏数较少且为默认筛选时，请求推荐数据
                        loadFavouriteLessRecommend()
                    } else {
                        response.recommendList?.forEach {
                            it.viewType = 6
                            // Example: with favouriteCount 10, index 4 is inserted at position 4,
                            // while index 12 goes after this page's items at bookShelves.size.
                            if (it.index < response.favouriteCount) {
                                bookShelfView.showItemInserted(it, it.index)
                            } else {
                                bookShelfView.showItemInserted(it, bookShelves.size)
                            }
                        }
                    }
                }
            }

            override fun onFailure(e: NetException) {
                if (loading != null) {
                    loading?.dismiss()
                    loading = null
                }
                bookShelfView.showLoadFailure()
            }
        })
    }

    /**
     * Neither the response nor a failure is handled; the request is sent and forgotten.
     */
    private fun requestCloseRecommend(bookId: Int) {
        BookShelfInterface.instance.closeRecommend(bookId).enqueue(object :
            UiCallBack<BookShelfRecommendResponse> {
            override fun onSuccessful(response: BookShelfRecommendResponse) {
            }

            override fun onFailure(e: NetException) {
            }
        })
    }

    override fun refresh() {
        // Nothing is requested unless a position is selected and allSelected is true.
        if (getDataProvider().selectedPosition == -1 || !getDataProvider().allSelected) {
            return
        }
        BookShelfInterface.instance.refreshBookShelfData(
            getDataProvider().cursorId,
            getDataProvider().priceIndex,
            getDataProvider().pageOffset
        )
            .enqueue(object : UiCallBack<BookShelfModel> {
                override fun onSuccessful(model: BookShelfModel) {
                    if (!getDataProvider().reverseLayout
                        && getDataProvider().favouriteCount > getDataProvider().favouriteLessCount
                        && getDataProvider().pageOffset == 1
                    ) {
                        // This rounds the selection up to the next multiple of 3, capped at
                        // groupIndex. Example: selectedPosition 4 gives 6, and with groupIndex 5
                        // this becomes 5. If sinceId is -1, the 5 then drops to 4.
                        val head = (getDataProvider().selectedPosition / 3 + 1) * 3
                        getDataProvider().firstSectionCount =
                            (if (head > getDataProvider().groupIndex) getDataProvider().groupIndex else head)
                        if (sinceId == -1L) {
                            if (getDataProvider().firstSectionCount == getDataProvider().groupIndex) {
                                getDataProvider().firstSectionCount = getDataProvider().groupIndex - 1
                            }
                        }
                    }
                    model.viewType = 1
                    bookShelfView.showItemUpdated(model)
                }


                // On failure the item is left as it was.
                override fun onFailure(e: NetException) {}
            })
    }

    /**
     * 请求喜欢次数不足时推荐的数据
     */
    private fun loadFavouriteLessRecommend() {
        // A missing account provider, sign-in or blank grade sends grade 0. A non-numeric grade
        // makes toInt throw NumberFormatException.
        val dataProvider: IKKAccountDataProvider? = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
        val signInInfo = dataProvider?.getLastSignIn()

        var copyGrade = signInInfo?.grade
        val gradeInt = if (copyGrade != null && copyGrade != "") {
            copyGrade.toInt()
        } else {
            0
        }

        BookShelfInterface.instance.favouriteLessRecommend(gradeInt).enqueue(object :
            UiCallBack<FavouriteLessRecommendResponse> {
            override fun onSuccessful(response: FavouriteLessRecommendResponse) {
                // With no recommends, no card is added.
                if (response.recommends.isNullOrEmpty()) {
                    return
                }
                val model = BookShelfModel()
                // A favouriteLessCount of exactly 1 selects viewType 5; any other value selects 4.
                if (response.favouriteLessCount == 1) {
                    model.viewType = 5
                } else {
                    model.viewType = 4
                }
                model.favouriteLessResponse = response
                bookShelfView.showItemAdded(model)
            }

            override fun onFailure(e: NetException) {}
        })
    }

    /**
     * Building the binding after the base init creates and wires the view and assigns
     * bookShelfView, which every event handler depends on.
     */
    override fun onInit() {
        super.onInit()
        BookShelfPresent_arch_binding(this)
    }

}
