/*
 * Shared state for the appointment pages: tab titles and tracking names in pager order, the
 * editable and browse-mode flags, the selected appointment type and one dirty flag per page.
 * Appointment types start at 1 and positions at 0, and every lookup by type subtracts one. A type
 * of 0 or above 3 therefore throws IndexOutOfBoundsException.
 */
package com.dordero.new_work_appointment.my_appointment_page

import com.dordero.asia.fareast.common.mvvm.BaseViewModel
import com.dordero.asia.fareast.common.mvvm.NoNullLiveData
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils

class MyAppointmentActivityViewModel: BaseViewModel() {

    companion object

    val childPageTitleList = arrayListOf(
            ResourcesUtils.getString(R.string.my_appointment_page_fragment_title_all),
            ResourcesUtils.getString(R.string.my_appointment_page_fragment_title_online),
            ResourcesUtils.getString(R.string.my_appointment_page_fragment_title_coming_soon))

    private val childPageTrackNameList = arrayListOf(
            "Reservation_All",
            "Reservation_Online",
            "Reservation_ComingSoon")

    val editableLiveData = NoNullLiveData(false)
    val browseModeLiveData = NoNullLiveData(true)


    /**
     * One flag per page, in the same order as the titles. All start true, so every page counts as
     * dirty at first.
     */
    private val dirtyFlags = arrayListOf(NoNullLiveData(true), NoNullLiveData(true), NoNullLiveData(true))
    fun getDirtyFlag(appointmentType: Int) = dirtyFlags[appointmentTypeToPosition(appointmentType)]
    /**
     * Starts at type 1, matching the first page that is selected.
     */
    val pageIndexLiveData = NoNullLiveData(1)

    // Appointment types start at 1, pager positions start at 0
    fun positionToAppointmentType(position: Int) = position + 1

    private fun appointmentTypeToPosition(appointmentType: Int) = appointmentType - 1

    /**
     * The argument is an appointment type. Type 1 marks all three pages dirty. Type 3, for
     * example, marks page 3 and also type 1, whose list includes it.
     */
    fun markDirty(position: Int) {
        when (position) {
            1 -> dirtyFlags.forEach { it.value = true }
            else -> {
                getDirtyFlag(position).value = true
                getDirtyFlag(1).value = true
            }
        }
    }

    fun getChildPageTrackName(appointmentType: Int) = childPageTrackNameList[appointmentTypeToPosition(appointmentType)]
}
