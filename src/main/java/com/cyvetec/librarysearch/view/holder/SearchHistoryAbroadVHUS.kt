/*
 * Shows search history as a vertical list in a RecyclerView backed by its own
 * SearchHistoryAdapter. A delete button opens a confirmation dialog that clears history through
 * the presenter. The binding class assigns present from initArchBinding. bindHistoryList then
 * hands both the list and present to the adapter, which handles row taps.
 */
package com.cyvetec.librarysearch.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.cyvetec.library.arch.rv.BaseArchViewHolder
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.view.KKLayoutButton
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.refactor.presenter.ISearchHistoryVHPresent
import com.cyvetec.librarysearch.utils.BuildConfigServiceUtil
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper

class SearchHistoryAbroadVHUS(parent: ViewGroup, layoutId: Int) : BaseArchViewHolder<List<SearchHistoryInfoModel>>(parent, layoutId), ISearchHistoryVH {

    @BindView(4507)
    lateinit var deleteBtn: KKLayoutButton
    @BindView(4707)
    lateinit var historyListView: RecyclerView
    lateinit var present: ISearchHistoryVHPresent

    private val adapter= SearchHistoryAdapter()

    init {
        initView()
    }

    private fun initView() {
        itemView.findViewById<TextView>(R.id.mTvTitle).paint.isFakeBoldText = true
        // Each holder has its own adapter, so each holder keeps its own copy of the rows.
        historyListView.adapter=adapter
        historyListView.layoutManager=LinearLayoutManager(itemView.context)
        deleteBtn.setOnClickListener {
            KKSoftKeyboardHelper.hideKeyboard(it)
            DialogUtil.showDialog(itemView.context,
                DialogTextConfig(
                    ResourcesUtils.getString(R.string.search_history_clear_dialog_title),
                    null,
                    ResourcesUtils.getString(R.string.search_history_clear_dialog_message)),null,
                DialogButtonConfig(ResourcesUtils.getString(R.string.cancel), true){},
                DialogButtonConfig(ResourcesUtils.getString(R.string.confirm), false){present.clearHistory()},
                false
            )
        }
        // The delete button is registered once at construction, with no build-config check here.
        BuildConfigServiceUtil.getSearchAbroadTrackService()?.trackView(deleteBtn)
    }

    override fun bindHistoryList(list: List<SearchHistoryInfoModel>) {
        resetState()
        if (CollectionUtils.isEmpty(list)) {
            // On an empty list only the visibility changes; the adapter keeps its earlier rows,
            // just hidden.
            historyListView.visibility = View.INVISIBLE
        }else {
            historyListView.visibility = View.VISIBLE
            adapter.setItems(list,present)
            // setItems replaces the whole list, so a full refresh redraws every row.
            adapter.notifyDataSetChanged()
        }
    }

    private fun resetState() {

    }

    // 创建并绑定 Present
    override fun initArchBinding() {
        super.initArchBinding()
        SearchHistoryAbroadVHUS_arch_binding(this)
    }
}
