/*
 * Looks up show-area metadata from the comic service that ARouter resolves, by type, by class or
 * by name. Each public lookup calls loadShowAreas again, so nothing is cached here. If the service
 * is missing, the list is empty and the lookups return null, -1, "无" or false.
 */
package com.cyvetec.comic.business.entrances

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.modularization.provider.IKKBizComicService

object ShowArea {
    private fun loadShowAreas(): List<ShowAreaBean> {
        return ARouter.getInstance().navigation(IKKBizComicService::class.java)
            ?.getShowAreaList() ?: emptyList()
    }

    /**
     * If several areas share the type, the first one in the list wins.
     */
    fun getClassesByType(type: Int): List<Class<*>>? {
        loadShowAreas().forEach {
            if (it.type == type) {
                return it.classes
            }
        }

        return null
    }

    private fun findTypeByClass(clazz: Class<*>?): Int {
        loadShowAreas().forEach {
            if (it.classes.contains(clazz)) {
                return it.type
            }
        }

        return -1
    }

    fun getPageName(clazz: Class<*>?): String {
        // For example, a class listed under an area of type 3 gives "FindPage". A class in no area
        // gives -1, which falls to "无".
        return when (findTypeByClass(clazz)) {
            1 -> "HomeAttentionPage"
            2 -> "HomeRecommendPage"
            3 -> "FindPage"
            4 -> "CategoryPage"
            5 -> "VCommunityAttentionPage"
            6 -> "VCommunitySquarePage"
            7 -> "MyHomePage"
            else -> "无"
        }
    }

    fun isInShowArea(showAreaClass: Class<*>): Boolean {
        return loadShowAreas().any {
            it.classes.contains(showAreaClass)
        }
    }

    fun findByName(name: String): ShowAreaBean? {
        loadShowAreas().forEach {
            if (it.name == name) {
                return it
            }
        }

        return null
    }
}
