package com.cyvetec.comic.comicdetails.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the user came to a comic or topic from (the module of the find page, its type), carried
 * along to the opened page for its tracking.
 */
@Parcelize
class SourceData(
    var sourceModule: String? = null,
    var sourceTabModuleType: String? = null
) : Parcelable {

    fun sourceModule(sourceModule: String?) = apply { this.sourceModule = sourceModule }

    fun sourceTabModuleType(sourceTabModuleType: String?) = apply { this.sourceTabModuleType = sourceTabModuleType }

    /**
     * The fields as a Bundle, under KEY_SOURCE_MODULE and KEY_SOURCE_TAB_MODULE_TYPE.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_SOURCE_MODULE, sourceModule)
        putString(KEY_SOURCE_TAB_MODULE_TYPE, sourceTabModuleType)
    }

    companion object {
        const val KEY_SOURCE_MODULE = "source_module"
        const val KEY_SOURCE_TAB_MODULE_TYPE = "source_tab_module_type"

        @JvmStatic
        fun create() = SourceData()
    }
}
