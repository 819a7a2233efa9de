/*
 * Fills a LaunchSubLevelParam with keyed extras for the "SubListFragment" screen and then opens
 * it. Get the builder from create, which sets the fragment id and request_type. Each setter writes
 * one value into the shared param and returns the builder for chaining, and launch hands the
 * collected param to the context.
 */
package com.cyvetec.comic.business.sublevel

import android.content.Context
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.launch.LaunchSubLevelParam

class SubListLaunchBuilder {
    /**
     * Owned by this builder and changed in place by every setter.
     */
    private val param = LaunchSubLevelParam()

    companion object {
        // The public constructor leaves the fragment id and request_type unset, so callers should
        // start here.
        fun create(requestType: Int): SubListLaunchBuilder {
            val builder = SubListLaunchBuilder()
            builder.param.setFragmentId("SubListFragment")
            builder.param.putInt("request_type", requestType)
            return builder
        }
    }

    fun setTriggerPage(triggerPage: String): SubListLaunchBuilder {
        param.setTriggerPage(triggerPage)
        return this
    }


    fun setTargetId(targetId: Long): SubListLaunchBuilder {
        param.putLong("target_id", targetId)
        return this
    }

    fun setTargetTitle(title: String?): SubListLaunchBuilder {
        // A null title is passed through as is.
        param.putString("target_title", title)
        return this
    }

    fun setRequestParams(requestParams: HashMap<String, String>?): SubListLaunchBuilder {
        // A null map writes no "request_params" key.
        requestParams?.let { param.putMap("request_params", requestParams) }
        return this
    }

    fun setSourceData(sourceData: SourceData?): SubListLaunchBuilder {
        // A null source is skipped, so "source_data" is not written.
        sourceData?.let { param.putSourceData("source_data", sourceData) }
        return this
    }

    fun setReferer(refer: String?): SubListLaunchBuilder {
        // The referer value is stored as the click item type.
        param.setClickItemType(refer)
        return this
    }


    fun setReferrerPage(referrerPage: String?): SubListLaunchBuilder {
        // The referrer page is stored as the click item name.
        param.setClickItemName(referrerPage)
        return this
    }


    fun setSubListUrl(subListUrl: String): SubListLaunchBuilder {
        param.putString("sub_list_url", subListUrl)
        return this
    }

    /**
     * Nothing resets param afterwards, so calling launch again reopens the screen with the same
     * values.
     */
    fun launch(context: Context) {
        param.launch(context)
    }
}
