package com.cyvetec.main.mine

import android.text.TextUtils

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.abtest.IAbTestService

/**
 * 简短说明  我的界面分组
 * 功能介绍  查看我的界面的用户分组
 */
object MainProfileAbTest {

    /**
     * Evaluated once, when the object is first used, so it keeps the group seen at that moment.
     * The public checks query the service again on every call.
     */
    private val isDefaultGroup = !isShelfGroupA() && !isShelfGroupB() && !isShelfGroupC()

    /**
     * 获取书架实验分组
     */
    fun getShelfGroup(): String? {
        // Group key for the shelf experiment.
        return ARouter.getInstance().navigation(IAbTestService::class.java).getExperimentGroup("s_Shelf")
    }

    fun isShelfGroupA(): Boolean {
        // A null group matches none of "a", "b" or "c".
        return TextUtils.equals(getShelfGroup(), "a")
    }

    fun isShelfGroupB(): Boolean {
        return TextUtils.equals(getShelfGroup(), "b")
    }

    fun isShelfGroupC(): Boolean {
        return TextUtils.equals(getShelfGroup(), "c")
    }

    /**
     * The shelf opens on its bookshelf tab for users in a shelf experiment group (a, b or c), as
     * grouped when this object was first used; the default group opens on the first tab.
     */
    fun isBookShelfTabDefault(): Boolean {
        return !isDefaultGroup
    }
}
