package com.cyvetec.comic.launch

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.comic.hybrid.model.OutAppExecutor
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

    /** The page needs a signed-in user; its cookies are set anew after a sign-in. */
    fun isLoginRequired(): Boolean = extras.getBoolean("login_required")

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

    /**
     * 1: the page shows the capsule (close and menu buttons) over its content.
     */
    fun capsuleType(): Int = extras.getInt("capsule_type")

    fun showTitle(show: Boolean): LaunchHybrid {
        extras.putBoolean("show_title", show)
        return this
    }

    fun showProgressBar(show: Boolean): LaunchHybrid {
        extras.putBoolean("show_progress_bar", show)
        return this
    }

    fun topBarTitle(title: String?): LaunchHybrid {
        extras.putString("top_bar_title", title)
        return this
    }

    fun needShare(need: Boolean): LaunchHybrid {
        extras.putBoolean("show_share", need)
        return this
    }

    fun outAppExecutor(executor: OutAppExecutor): LaunchHybrid {
        extras.putSerializable("out_app_executor", executor)
        return this
    }

    fun fromPush(fromPush: Boolean): LaunchHybrid {
        extras.putBoolean("from_push", fromPush)
        return this
    }

    fun shareTitle(title: String?): LaunchHybrid {
        extras.putString("share_title", title)
        return this
    }

    fun shareDescription(description: String?): LaunchHybrid {
        extras.putString("share_description", description)
        return this
    }

    fun shareUrl(url: String?): LaunchHybrid {
        extras.putString("share_url", url)
        return this
    }

    fun extra(key: String, value: Any?): LaunchHybrid {
        when (value) {
            is Parcelable -> extras.putParcelable(key, value)
            is java.io.Serializable -> extras.putSerializable(key, value)
            null -> extras.remove(key)
            else -> extras.putString(key, value.toString())
        }
        return this
    }

    fun parcelableExtra(key: String, value: Parcelable?): LaunchHybrid {
        extras.putParcelable(key, value)
        return this
    }

    fun openEnterAnim(anim: Int): LaunchHybrid {
        extras.putInt("open_enter_anim", anim)
        return this
    }

    fun openExitAnim(anim: Int): LaunchHybrid {
        extras.putInt("open_exit_anim", anim)
        return this
    }

    fun closeEnterAnim(anim: Int): LaunchHybrid {
        extras.putInt("close_enter_anim", anim)
        return this
    }

    fun closeExitAnim(anim: Int): LaunchHybrid {
        extras.putInt("close_exit_anim", anim)
        return this
    }

    /**
     * The page opens over the current screen with a see-through background.
     */
    fun translucent(): LaunchHybrid {
        extras.putBoolean("translucent", true)
        return this
    }

    override fun showShare(show: Boolean): LaunchHybrid {
        super.showShare(show)
        return this
    }

    override fun shareImageUrl(imageUrl: String?): LaunchHybrid {
        super.shareImageUrl(imageUrl)
        return this
    }

    /**
     * Opened for a result with this request code (-1: no result).
     */
    fun requestCode(requestCode: Int): LaunchHybrid {
        extras.putInt("request_code", requestCode)
        return this
    }
}
