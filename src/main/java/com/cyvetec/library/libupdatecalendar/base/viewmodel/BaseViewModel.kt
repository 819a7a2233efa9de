/*
 * Gives every view model a lazily built holder whose showDialog LiveData carries Boolean
 * loading-dialog signals to its observers.
 */
package com.cyvetec.library.libupdatecalendar.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        val showDialog: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    }
}
