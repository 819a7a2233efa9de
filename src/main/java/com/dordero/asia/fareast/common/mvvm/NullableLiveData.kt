package com.dordero.asia.fareast.common.mvvm

import androidx.lifecycle.MutableLiveData

open class NullableLiveData<T>(defaultValue : T) : MutableLiveData<T>(defaultValue) {
    // Sets the current value again so observers are notified
    fun refresh() {
        // LiveData allows setValue only on the main thread.
        setValue(value)
    }
}
