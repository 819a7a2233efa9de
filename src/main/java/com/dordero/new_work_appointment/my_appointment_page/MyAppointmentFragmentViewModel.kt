/*
 * Holds the state of one appointment list page: the loaded topics, a selection set with its live
 * count, and the paging and batch-cancel network calls. The factory passes the page type into the
 * constructor, and every request uses that page type. The first-page load replaces the topic list
 * and each load-more appends to it. Each selection method updates the set first and then publishes
 * its new size, so observers of the count always see the set's size. Each network method returns a
 * StateNotifier in the loading state at once, and the async callback later moves it to content or
 * error.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dordero.asia.fareast.common.mvvm.BaseViewModel
import com.dordero.asia.fareast.common.mvvm.NoNullLiveData
import com.dordero.asia.fareast.common.mvvm.StateNotifier
import com.dordero.new_work_appointment.manager.AppointmentManager
import com.dordero.new_work_appointment.net.AppointmentInterface
import com.dordero.new_work_appointment.net.model.AppointmentTopic
import com.dordero.new_work_appointment.net.model.MyAppointmentPageInfoModel
import com.cyvetec.comic.business.find.event.ForceRefreshFindPageAction
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException

class MyAppointmentFragmentViewModel : BaseViewModel {
    companion object {
        /**
         * Builds this class with the given page type. Any other requested class falls back to the
         * default AndroidViewModelFactory behaviour.
         */
        fun getFactory(application: Application, pageType: Int): ViewModelProvider.AndroidViewModelFactory {
            return object : ViewModelProvider.AndroidViewModelFactory(application) {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return if (MyAppointmentFragmentViewModel::class.java == modelClass) {
                        MyAppointmentFragmentViewModel(pageType) as T
                    } else super.create(modelClass)
                }
            }
        }
    }

    /*
     * 预约列表页类型
     */
    private val pageType: Int

    constructor(pageType: Int) : super() {
        this.pageType = pageType
    }

    // 当前列表对应的预约列表
    val topics = NoNullLiveData<MutableList<AppointmentTopic>>(ArrayList())

    /**
     * Mirrors selected.size, and each selection method below reassigns it after changing the set.
     */
    val selectedCount = NoNullLiveData<Int>(0)

    val selected: HashSet<AppointmentTopic> = HashSet()

    fun selectAll() {
        selected.clear()
        selected.addAll(topics.value)
        selectedCount.value = selected.size
    }

    fun clearSelection() {
        selected.clear()
        selectedCount.value = selected.size
    }

    fun select(item: AppointmentTopic) {
        selected.add(item)
        selectedCount.value = selected.size
    }

    fun deselect(item: AppointmentTopic) {
        selected.remove(item)
        selectedCount.value = selected.size
    }

    /**
     * The count > 0 check keeps an empty list from reading as all selected. For example, 5 topics
     * with 5 selected gives true, while 0 topics with 0 selected gives false.
     */
    fun isAllSelected(): Boolean {
        return selectedCount.value > 0 && topics.value.size == selectedCount.value
    }

    /**
     * Returns the notifier while it is still loading. The batch cancel reports its result through
     * it later.
     */
    fun readDelete(context: Any?, deleteList: Collection<AppointmentTopic>): StateNotifier {
        val notifier = StateNotifier()
        notifier.setLoading()
        val topicIds = mutableListOf<Long>()
        val titles = mutableListOf<String>()
        for (i: AppointmentTopic in deleteList) {
            topicIds.add(i.topicId)
            // A null title becomes an empty string, so the titles list stays the same length as
            // topicIds and matches it by index.
            titles.add(i.topicTitle ?: "")
        }
        AppointmentManager.batchCancel(context, topicIds, titles){ ok ->
            if (ok) {
                notifier.setContent()
                // After a successful cancel, the find page is also asked to refresh.
                ForceRefreshFindPageAction().requestRefresh()
            } else {
                notifier.setError()
            }
        }
        return notifier
    }

    fun loadFirstPage(): StateNotifier {
        val notifier = StateNotifier.createLoading()


        // load data
        AppointmentInterface.instance
            .getMyAppointment(0, 10, pageType)
            .setCallbackOnUi(true)
            .enqueue(object : UiCallBack<MyAppointmentPageInfoModel> {
                // Replaces the list contents in place. Mutating the held list does not emit a
                // LiveData change by itself, so refresh() is called after it.
                override fun onSuccessful(response: MyAppointmentPageInfoModel) {
                    topics.value.clear()
                    topics.value.addAll(response.list)

                    topics.refresh()
                    notifier.setContent()
                }

                override fun onFailure(e: NetException) {
                    notifier.setError()
                }
            })

        return notifier
    }

    fun loadMore(): StateNotifier {
        // The offset is the number of topics already loaded. For example, with 10 loaded the
        // request asks for 10 items starting at 10.
        val notifier = StateNotifier.createLoading()
        // load data
        AppointmentInterface.instance
            .getMyAppointment(topics.value.size, 10, pageType)
            .setCallbackOnUi(true)
            .enqueue(object : UiCallBack<MyAppointmentPageInfoModel> {
                // Appends to the existing list instead of replacing it.
                override fun onSuccessful(response: MyAppointmentPageInfoModel) {
                    topics.value.addAll(response.list)
                    topics.refresh()
                    notifier.setContent()
                }

                override fun onFailure(e: NetException) {
                    notifier.setError()
                }
            })
        return notifier
    }
}
