package com.cyvetec.comic.library.history.API

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "activity" (running promotion) object a history topic may carry. The app keeps it with the
 * history row and passes it along; it reads none of its fields.
 */
@Parcelize
class TopicActivity : Parcelable
