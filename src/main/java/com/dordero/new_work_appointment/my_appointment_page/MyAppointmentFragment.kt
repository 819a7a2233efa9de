/*
 * Shows one tab of appointment topics as a pull-to-refresh list that switches between browsing and
 * a multi-select edit mode with deletion. The activity-scoped view model is shared by every tab
 * and holds the browse mode, the current page index, the editable flag and a dirty flag per type.
 * The fragment's own view model holds the topics, the selection, and the paging and delete calls.
 * A dirty flag that turns true makes this fragment show loading and fetch the first page, and only
 * a content state sets it back to false. Tab-wide changes, such as the bottom bar and the editable
 * flag, are applied only when the page index equals this fragment's type.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.dordero.asia.fareast.common.mvvm.StateNotifier
import com.dordero.asia.fareast.common.ui.AbroadPullToLoadLayout
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.net.model.AppointmentTopic
import com.dordero.new_work_appointment.utils.DeleteConfirmDialog
import com.cyvetec.library.base.Global
import com.cyvetec.library.tracker.annotation.KKTrackPage

/**
 * The constructor's type is compared against the activity's page index to tell whether this tab is
 * the visible one, and it keys both the fragment view model and the dirty flag. It is kept in the
 * arguments, so a fragment that the fragment manager restores through the no-argument constructor
 * has it too.
 */
@KKTrackPage
class MyAppointmentFragment() : AbroadBaseFragment() {

    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was
     * never given a bundle.
     */
    private val type: Int
        get() = requireArguments().getInt("type")

    /**
     * Blocks a second confirm dialog while one is open. It is cleared through setDeleting(false)
     * in the dialog's second callback.
     */
    private var deleting = false

    private val parentViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MyAppointmentActivityViewModel::class.java)
    }

    /**
     * The factory receives the type, and the view model is scoped to this fragment, so each tab
     * has its own list, selection and paging.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            MyAppointmentFragmentViewModel.getFactory(Global.getApplication(), type)
        ).get(
            MyAppointmentFragmentViewModel::class.java
        )
    }

    private val pullToLoadLayout by lazy {
        requireView().findViewById<AbroadPullToLoadLayout>(R.id.pull_to_load_layout)
    }

    /**
     * The first read of adapter also attaches it to the RecyclerView with a vertical layout
     * manager, so there is no separate list setup step.
     */
    private val adapter by lazy {
        MyAppointmentAdapter().apply topicAdapter@{
            requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(this@MyAppointmentFragment.context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = this@topicAdapter
            }

            // The adapter asks this for each row's checked state, so the selection lives in the
            // view model and stays correct when rows rebind.
            selectableFilter = {
                viewModel.selected.contains(it)
            }
            onSelectionChangedListener = { info, selected ->
                if (selected) {
                    viewModel.select(info)
                } else {
                    viewModel.deselect(info)
                }
            }
            // A plain row click deletes just that one topic, after confirmation.
            onItemClickListener = {
                deleteTopics(mutableListOf(it))
            }
        }
    }

    private val bottomSelector by lazy {
        requireView().findViewById<BottomSelectedView>(R.id.bottom_selector)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_appointment_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The pull layout and the bottom bar are set up before the observers are registered,
        // because the dirty-flag observer drives the pull layout's loading view as soon as it is
        // attached.
        initPullToLoadLayout()
        initBottomSelector()
        // The loading shown above ends only with a refresh, so a view rebuilt with the view models
        // kept (as after a rotation, when the flag was cleared) reloads as a first view does.
        parentViewModel.getDirtyFlag(type).value = true
        observeLiveData()
        observeTopics()
    }

    private fun initPullToLoadLayout() {
        // Without a context, the pull gestures are left unconfigured.
        context ?: return
        pullToLoadLayout.apply {
            enablePullRefresh(true)
            showAccompanyLoading(true)
            enablePullLoadMore(true)
            // A pull down reloads the first page and a pull up fetches the next one. Each call
            // starts its own request and its own state observer.
            onReleaseToRefresh { observeRefreshState() }
                .onReleaseToLoadMore { observeLoadMoreState() }
        }
    }

    private fun initBottomSelector() {
        bottomSelector.run {
            setOnClickSelectButtonListener { selected ->
                when {
                    selected -> viewModel.selectAll()
                    !selected -> viewModel.clearSelection()
                }

                // Every visible row rereads its checked state through selectableFilter after
                // select-all or clear.
                adapter.notifyDataSetChanged()
            }
            setOnClickDeleteListener {
                // With nothing selected, the button does nothing and no dialog opens.
                if (viewModel.selectedCount.value <= 0) return@setOnClickDeleteListener
                deleteTopics(viewModel.selected)
            }
        }
    }

    private fun observeLiveData() {
        parentViewModel.browseModeLiveData.observe(viewLifecycleOwner) {
            onBrowseModeChanged(this,it)
        }
        parentViewModel.pageIndexLiveData.observe(viewLifecycleOwner) {
            onTabCountChanged(this,it)
        }
        viewModel.selectedCount.observe(viewLifecycleOwner) {
            onSelectedCountChanged(this,it)
        }
        parentViewModel.getDirtyFlag(type).observe(viewLifecycleOwner) {
            onLoadingFinished(this,it)
        }
    }

    /**
     * Pull gestures work only in browse mode, so the list cannot reload while items are being
     * picked. Only the visible tab shows or hides the bar and drops the selection. For example, if
     * edit mode starts while the page index is 1, the type-1 fragment shows the bar, while the
     * type-0 fragment only updates its adapter and its gestures.
     */
    private fun onBrowseModeChanged(fragment: MyAppointmentFragment,browseMode: Boolean) {
        fragment.adapter.browseMode = browseMode
        fragment.pullToLoadLayout.enablePullRefresh(browseMode)
        fragment.pullToLoadLayout.enablePullLoadMore(browseMode)
        when (fragment.parentViewModel.pageIndexLiveData.value) {
            fragment.type -> {
                val visibility =
                    if (browseMode) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                fragment.bottomSelector.visibility = visibility
                fragment.viewModel.clearSelection()
            }
        }
    }

    /**
     * Moving to this tab forces browse mode and recomputes editable from this tab's list. With 0
     * topics, editable becomes false.
     */
    private fun onTabCountChanged(fragment: MyAppointmentFragment,currentTab: Int?) {
        when (currentTab) {
            fragment.type -> {
                fragment.parentViewModel.editableLiveData.value = fragment.viewModel.topics.value.size > 0
                fragment.parentViewModel.browseModeLiveData.value = true
            }
        }
    }

    /**
     * Keeps the select-all toggle and the counter in step with the view model after every
     * selection change.
     */
    private fun onSelectedCountChanged(fragment: MyAppointmentFragment,count: Int) {
        fragment.bottomSelector.apply {
            selectedAll = fragment.viewModel.isAllSelected()
            selectedCount = count
        }
    }

    /**
     * Runs on every dirty-flag change. When the flag is true, it shows loading and starts a
     * first-page load; when false, as after content arrives, it does nothing.
     */
    private fun onLoadingFinished(fragment: MyAppointmentFragment,loadingFinished: Boolean) {
        if (loadingFinished) {
            fragment.pullToLoadLayout.accompanyLoading?.show()
            fragment.observeRefreshState()
        }
    }

    private fun observeTopics() {
        viewModel.topics.observe(viewLifecycleOwner) {
            onTopicsChanged(this,it)
        }
    }

    private fun onTopicsChanged(fragment: MyAppointmentFragment,topics: List<AppointmentTopic>) {
        // The adapter receives its own mutable copy of the list.
        fragment.adapter.topics = topics.toMutableList()

        when (fragment.parentViewModel.pageIndexLiveData.value) {
            fragment.type -> {
                val editable = topics.isNotEmpty()
                fragment.parentViewModel.editableLiveData.value = editable
            }
        }
    }

    /**
     * Each call starts a new first-page load and adds an observer on that load's state for as long
     * as the view lives.
     */
    private fun observeRefreshState() {
        with(viewModel.loadFirstPage()) {
            state.observe(viewLifecycleOwner) {
                onRefreshStateChanged(this,this@MyAppointmentFragment,it)
            }
        }
    }

    /**
     * The refresh spinner stops on any finished state. The dirty flag is cleared only on content,
     * so a load that does not reach content leaves it true. Content with 0 topics shows the common
     * empty state over the pull layout.
     */
    private fun onRefreshStateChanged(result: StateNotifier,fragment: MyAppointmentFragment,code: Int?) {
        if (result.isFinished()) {
            fragment.pullToLoadLayout.finishRefresh()
        }

        if (result.isContent()) {
            if (fragment.viewModel.topics.value.size == 0) {
                fragment.showDefaultCommonEmptyState(null, fragment.pullToLoadLayout)
            }
            fragment.parentViewModel.getDirtyFlag(fragment.type).value = false
        }
    }

    private fun observeLoadMoreState() {
        with(viewModel.loadMore()) {
            state.observe(viewLifecycleOwner) {
                onLoadMoreStateChanged(this,this@MyAppointmentFragment,it)
            }
        }
    }

    /**
     * Only the load-more footer is stopped here; the topics arrive through the topics observer.
     */
    private fun onLoadMoreStateChanged(result: StateNotifier,fragment: MyAppointmentFragment,code: Int?) {
        if (result.isFinished()) {
            fragment.pullToLoadLayout.stopLoading()
        }
    }

    fun setDeleting(deleting: Boolean) {
        this.deleting = deleting
    }

    /**
     * The confirm callback starts the delete and watches its state. The trailing lambda resets the
     * deleting guard so that a later delete can open the dialog again.
     */
    private fun deleteTopics(topics: Collection<AppointmentTopic>) {
        if (deleting) return
        deleting = true
        DeleteConfirmDialog.show(context, {
            viewModel.readDelete(this, topics).state.observe(viewLifecycleOwner) {
                when (it) {
                    // state 3 leaves edit mode and marks this page for reloading
                    3 -> {
                        parentViewModel.browseModeLiveData.value = true
                        parentViewModel.markDirty(type)
                    }
                }
            }
        }) {
            setDeleting(false)
        }
    }

    override fun getPageName(): String {
        // Each tab reports its own tracking name, looked up by type in the activity view model.
        return parentViewModel.getChildPageTrackName(type)
    }
}
