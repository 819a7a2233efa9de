/*
 * Wraps an integer view state in a NoNullLiveData so observers see each change; the setters write
 * 2, 3 or 4, isFinished() is true for 3 and 4, and createLoading() starts at 2.
 */
package com.dordero.asia.fareast.common.mvvm

// States: 1 not bound, 2 loading, 3 content, 4 error
open class StateNotifier(state: Int = 1) {
    companion object{
        fun createLoading() : StateNotifier {
            return StateNotifier(2)
        }
    }

    val state = NoNullLiveData(state)

    /**
     * Each setter goes through setValue, so it must run on the main thread and notifies observers
     * even when the state is unchanged.
     */
    fun setLoading(){
        state.value = 2
    }

    fun setContent(){
        state.value = 3
    }

    fun isContent() : Boolean {
        return state.value == 3
    }

    fun isFinished() : Boolean {
        return state.value == 3 || state.value == 4
    }

    fun setError(){
        state.value = 4
    }
}
