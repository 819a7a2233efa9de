package com.cyvetec.comic.business.find.recmd2.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * The "action_type" object of find cards, buttons and other server items: where a tap leads
 * (type, target id, titles, urls), run through NavActionHandler.
 */
class ActionViewModel : AbstractNavActionModel, Parcelable {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionViewModel> {
        override fun createFromParcel(source: Parcel): ActionViewModel = ActionViewModel(source)

        override fun newArray(size: Int): Array<ActionViewModel?> = arrayOfNulls(size)
    }
}
