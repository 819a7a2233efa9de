/*
 * Base ViewModel holding a lazily created LoadingState with a loading flag, initially false, and a
 * nullable message, initially null.
 */
package com.dordero.asia.fareast.common.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {


    private val loadingState by lazy {
        LoadingState()
    }

    class LoadingState {
        private val loading = MutableLiveData<Boolean>(false)
        private val message = MutableLiveData<String?>(null)
    }
}
