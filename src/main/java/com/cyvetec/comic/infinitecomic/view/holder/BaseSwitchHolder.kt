/*
 * An abstract holder type for the switchable comic item. Its factory builds no instance of its own
 * and hands the same parent and adapter controller to InfiniteSwitchComicHolder2.create.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.view.View
import android.view.ViewGroup

import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController

abstract class BaseSwitchHolder constructor(
    private val view: View,
    private val adapterController: IInfiniteAdapterController,
    private val switchEnabled: Boolean = true
) : BaseComicInfiniteHolder(view, adapterController, switchEnabled) {

    companion object {
        fun create(parent: ViewGroup, adapterController: IInfiniteAdapterController): BaseSwitchHolder {
            return InfiniteSwitchComicHolder2.create(parent, adapterController)
        }
    }
}
