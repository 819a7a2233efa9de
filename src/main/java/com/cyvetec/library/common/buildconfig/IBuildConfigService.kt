package com.cyvetec.library.common.buildconfig

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 构建配置：各开关默认关闭，由具体构建覆盖
 */
interface IBuildConfigService : IProvider {
    fun isEnabled(): Boolean

    fun isLiteMode(): Boolean = false

    fun isNewTabStyle(): Boolean = false

    fun isSingleTopic(): Boolean = false

    fun isAutoIntoBookshelf(): Boolean = false

    fun isRestrictedBuild(): Boolean = false

    fun isSpecialBuild(): Boolean = false

    /** Purchase lists show the last purchase time instead of the purchased-comic count. */
    fun showPurchaseTime(): Boolean = false
}
