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

    /**
     * Set once the action has run; later taps on it first look up the topic's continue-read
     * comic. Not part of the JSON or the parcel.
     */
    @Transient
    var _continueRead: Boolean = false

    /** The comic to continue reading from (read history), 0 when none. */
    @Transient
    var _continueComicId: Long = 0

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionViewModel> {
        override fun createFromParcel(source: Parcel): ActionViewModel = ActionViewModel(source)

        override fun newArray(size: Int): Array<ActionViewModel?> = arrayOfNulls(size)
    }
}
