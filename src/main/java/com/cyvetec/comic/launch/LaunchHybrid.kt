package com.cyvetec.comic.launch

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.webview.model.HybridParam

/**
 * Builder of the app's web pages: LaunchHybrid.create(url) and chained options, handed to
 * KKWebAgentManager. The options beyond HybridParam's travel in its extras bundle.
 */
class LaunchHybrid : HybridParam {

    constructor(url: String?) : super() {
        this.url = url
    }

    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmStatic
        fun create(url: String?): LaunchHybrid = LaunchHybrid(url)

        @JvmField
        val CREATOR = object : Parcelable.Creator<LaunchHybrid> {
            override fun createFromParcel(parcel: Parcel): LaunchHybrid = LaunchHybrid(parcel)
            override fun newArray(size: Int): Array<LaunchHybrid?> = arrayOfNulls(size)
        }
    }

    fun title(title: String?): LaunchHybrid {
        setTitle(title)
        return this
    }

    fun source(source: String?): LaunchHybrid {
        extras.putString("source", source)
        return this
    }

    /**
     * Extra data for the page (a JSON string from the RN side).
     */
    fun extra(extra: String?): LaunchHybrid {
        extras.putString("extra", extra)
        return this
    }

    fun forResult(forResult: Boolean): LaunchHybrid {
        extras.putBoolean("for_result", forResult)
        return this
    }

    /**
     * The page is shown inside another screen (a tab) rather than in its own activity.
     */
    fun embedded(): LaunchHybrid {
        extras.putBoolean("embedded", true)
        return this
    }

    fun level(level: Level): LaunchHybrid {
        extras.putString("track_level", level.name)
        return this
    }

    fun pageType(pageType: Int): LaunchHybrid {
        extras.putInt("page_type", pageType)
        return this
    }

    fun showTitle(show: Boolean): LaunchHybrid {
        extras.putBoolean("show_title", show)
        return this
    }

    fun showProgressBar(show: Boolean): LaunchHybrid {
        extras.putBoolean("show_progress_bar", show)
        return this
    }
}
