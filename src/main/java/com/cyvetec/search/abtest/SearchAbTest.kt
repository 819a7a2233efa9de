package com.cyvetec.search.abtest

/**
 * The search page's A/B experiment. No experiment config reaches this build, so every user is in
 * the control group: the history keeps topics, tab counts show.
 */
class SearchAbTest private constructor() {

    fun isInExperiment(): Boolean = false

    fun isEnabled(): Boolean = isInExperiment()

    companion object {
        @JvmField
        val instance = SearchAbTest()

        val isEnabled: Boolean
            get() = instance.isEnabled()

        fun shouldHideTabNum(): Boolean = instance.isInExperiment()
    }
}
