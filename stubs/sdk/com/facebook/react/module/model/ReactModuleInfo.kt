// Stand-in for com.facebook.react.module.model.ReactModuleInfo (React Native): what a package
// tells about one of its modules.
package com.facebook.react.module.model

class ReactModuleInfo(
    private val name: String,
    private val className: String,
    val canOverrideExistingModule: Boolean,
    val needsEagerInit: Boolean,
    val hasConstants: Boolean,
    val isCxxModule: Boolean,
    val isTurboModule: Boolean
) {
    fun name(): String = name

    fun className(): String = className
}
