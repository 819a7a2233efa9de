package com.cyvetec.comic.topicnew.abtest

/**
 * The topic pages' A/B experiment. No experiment config reaches this build, so every user is in
 * the control group: the catalog shows its chapters without season tabs.
 */
object TopicAbTest {

    @JvmStatic
    fun isSeasonCatalogEnabled(): Boolean = false
}
