package com.cyvetec.utils

import android.content.Context
import android.text.format.DateUtils
import com.cyvetec.comic.comicdetails.model.PageScrollMode
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation

/**
 * 业务开关与标记，存于 kv 存储 biz_preference
 */
object BizPreferenceUtils {

    private const val STORE_NAME = "biz_preference"

    private val store: IKvOperation
        get() = KvManager.getKvOperation(STORE_NAME)

    private fun getBoolean(key: String, def: Boolean): Boolean = store.getBoolean(key, def)

    private fun putBoolean(key: String, value: Boolean) {
        store.putBoolean(key, value).apply()
    }

    /** 开屏：允许请求开屏配置 */
    @JvmStatic
    fun isOpenScreenAllowed(context: Context?): Boolean = getBoolean("key_open_screen_allowed", true)

    /** 开屏：是否受限（受限时不按新设备请求） */
    @JvmStatic
    fun isOpenScreenLimited(context: Context?): Boolean = getBoolean("key_open_screen_limited", false)

    /** 记录首次启动时间（只记一次） */
    @JvmStatic
    fun recordFirstStart(context: Context?) {
        if (store.getLong("key_first_start_time", 0L) == 0L) {
            store.putLong("key_first_start_time", System.currentTimeMillis()).apply()
        }
    }

    /** 安装当天（首次启动当天或尚未记录首次启动） */
    @JvmStatic
    fun isFirstInstall(context: Context?): Boolean {
        val first = store.getLong("key_first_start_time", 0L)
        return first == 0L || DateUtils.isToday(first)
    }

    @JvmStatic
    fun isComicReadSynced(context: Context?): Boolean = getBoolean("key_comic_read_synced", false)

    @JvmStatic
    fun markComicReadSynced(context: Context?) = putBoolean("key_comic_read_synced", true)

    @JvmStatic
    fun hasShownTicketGuide(context: Context?): Boolean = getBoolean("key_ticket_guide_shown", false)

    @JvmStatic
    fun setTicketGuideShown(context: Context?) = putBoolean("key_ticket_guide_shown", true)

    @JvmStatic
    fun isInfiniteGuideShown(): Boolean = getBoolean("key_infinite_guide_shown", false)

    @JvmStatic
    fun setInfiniteGuideShown() = putBoolean("key_infinite_guide_shown", true)

    @JvmStatic
    fun isFlipSwitchOn(): Boolean = getBoolean("key_flip_switch_on", false)

    @JvmStatic
    fun setFlipSwitchOn(on: Boolean) = putBoolean("key_flip_switch_on", on)

    /** 自动阅读功能开关 */
    @JvmStatic
    fun isAutoReadOn(def: Boolean): Boolean = getBoolean("key_auto_read_on", def)

    @JvmStatic
    fun setAutoReadOn(on: Boolean) = putBoolean("key_auto_read_on", on)

    /** 自动阅读当前是否处于开启状态 */
    @JvmStatic
    fun isAutoReadOpen(def: Boolean): Boolean = getBoolean("key_auto_read_on", def)

    @JvmStatic
    fun setAutoReadOpen(open: Boolean) = putBoolean("key_auto_read_on", open)

    @JvmStatic
    fun isAutoReadDebugOn(): Boolean = getBoolean("key_auto_read_debug_on", false)

    @JvmStatic
    fun setAutoReadDebugOn(on: Boolean) = putBoolean("key_auto_read_debug_on", on)

    @JvmStatic
    fun getAutoReadSpeedStep(): Int = store.getInt("key_auto_read_speed_step", DEFAULT_SPEED_STEP)

    @JvmStatic
    fun setAutoReadSpeedStep(step: Int) {
        store.putInt("key_auto_read_speed_step", step).apply()
    }

    @JvmStatic
    fun setFirstOpenShown(shown: Boolean) = putBoolean("key_first_open_shown", shown)

    @JvmStatic
    fun setCatalogRedDotClicked(clicked: Boolean) = putBoolean("key_catalog_red_dot_clicked", clicked)

    @JvmStatic
    fun markCatalogEntranceShown() = putBoolean("key_catalog_entrance_shown", true)

    /** 阅读器：用户设置的翻页模式，未设置时为 None */
    @JvmStatic
    fun getPageScrollMode(): PageScrollMode = PageScrollMode.of(store.getInt("key_page_scroll_mode", PageScrollMode.None.order))

    /** The page mode chosen in the reader settings; the current and the global mode are one setting, read back by getPageScrollMode. */
    @JvmStatic
    fun savePageScrollMode(mode: PageScrollMode) {
        store.putInt("key_page_scroll_mode", mode.order).apply()
    }

    @JvmStatic
    fun saveGlobalPageScrollMode(mode: PageScrollMode) = savePageScrollMode(mode)

    @JvmStatic
    fun hasNewPostExposed(): Boolean = getBoolean("key_new_post_exposed", false)

    @JvmStatic
    fun setNewPostExposed() = putBoolean("key_new_post_exposed", true)

    @JvmStatic
    fun getRemindType1ClickedIds(): List<Int> = getIds("key_remind_type1_clicked_ids")

    @JvmStatic
    fun addRemindType1ClickedId(id: Int) = addId("key_remind_type1_clicked_ids", id)

    @JvmStatic
    fun getRemindType2ClickedIds(): List<Int> = getIds("key_remind_type2_clicked_ids")

    @JvmStatic
    fun addRemindType2ClickedId(id: Int) = addId("key_remind_type2_clicked_ids", id)

    private fun getIds(key: String): List<Int> {
        return store.getString(key, "").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
    }

    private fun addId(key: String, id: Int) {
        val ids = getIds(key)
        if (!ids.contains(id)) {
            store.putString(key, (ids + id).joinToString(",")).apply()
        }
    }

    private const val DEFAULT_SPEED_STEP = 3
}
