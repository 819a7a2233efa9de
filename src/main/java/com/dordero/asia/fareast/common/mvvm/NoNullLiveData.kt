/*
 * Non-null variant of NullableLiveData: getValue() asserts the stored value is non-null and
 * returns it as T.
 */
package com.dordero.asia.fareast.common.mvvm

class NoNullLiveData<T : Any>(defaultValue : T) : NullableLiveData<T>(defaultValue) {
    override fun getValue(): T {
        return super.getValue()!!
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }
}
