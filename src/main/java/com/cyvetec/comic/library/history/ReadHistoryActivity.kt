/*
 * Hosts the reading-history screen. onCreate sets the layout and the toolbar title, then adds a
 * TopicHistoryFragment into R.id.content. The toolbar's right item toggles edit mode. Each time
 * the mode is set, the item is added again under the key "RightIconKey", as an icon in release
 * builds and as text otherwise. updateToolbarForCount removes that item when the count is zero and
 * restores it for the current mode otherwise.
 */
package com.cyvetec.comic.library.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.comic.library.comichistory.R
import com.cyvetec.comic.library.history.observer.HistorySelectedObserver
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.toolbar.ItemClickListener
import com.cyvetec.library.ui.toolbar.KKToolBarItem
import dordero.asia.fareast.crash.aop.AopFragmentUtil

/**
 * 阅读历史
 */
@KKTrackPage(
    level = Level.LEVEL2,
    page = "Recent",
    note = "历史阅读"
)
class ReadHistoryActivity : AbroadBaseActivity() {

    /**
     * The current mode, which the click listener inverts.
     */
    private var editMode = false
    @get:JvmName("topicHistoryFragmentLazy")
    private val topicHistoryFragment by lazy {
        // Built once from this activity's intent on first access.
        TopicHistoryFragment.newInstance(intent)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ReadHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_history)
        initToolbar()
        initFragment()
    }

    override fun onDestroy() {
        // Releases the shared selection observer before the activity is torn down.
        HistorySelectedObserver.getInstance().release()
        super.onDestroy()
    }

    private fun initToolbar() {
        initToolbar(this, ResourcesUtils.getString(R.string.view_history))
        // Adds the right toolbar item in its non-editing form.
        setEditMode(false)
    }

    private fun initFragment() {
        val fragment = getTopicHistoryFragment()
        fragment?.let {
            AopFragmentUtil.commit(
                supportFragmentManager.beginTransaction().add(
                    R.id.content,
                    it
                )
            )
        }
    }

    private fun getTopicHistoryFragment(): TopicHistoryFragment? {
        return topicHistoryFragment
    }

    /**
     * 设置编辑模式
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode

        // With no toolbar, the flag is still stored but nothing is drawn.
        val toolBar = toolBar ?: return
        if (isReleaseBuild()) {
            // Every call uses the same "RightIconKey" that removeItem targets.
            toolBar.addItem(
                KKToolBarItem(
                    if (editMode) R.drawable.ic_toolbar_right_button_edit else R.drawable.ic_toolbar_right_button_normal,
                    "RightIconKey",
                    rightIconClickListener
                )
            )
        } else {
            toolBar.addItem(
                KKToolBarItem(
                    getString(if (editMode) R.string.cancel else R.string.kk_edit),
                    "RightIconKey",
                    rightIconClickListener
                )
            )
        }
    }

    private fun updateEditMode(editing: Boolean) {
        // Edit mode cannot be toggled while the fragment's list is empty or has no adapter; flag
        // and toolbar stay unchanged.
        if (getTopicHistoryFragment() == null || getTopicHistoryFragment()!!.isAdapterEmpty()) {
            return
        }
        setEditMode(editing)
        if (editing) {
            getTopicHistoryFragment()!!.enterEditMode()
        } else {
            getTopicHistoryFragment()!!.exitEditMode()
        }
    }

    /**
     * 更新顶部信息
     */
    fun updateToolbarForCount(count: Int) {
        if (count > 0)
            // Restores the right item for the mode already in effect.
            setEditMode(editMode)
        else
            toolBar?.removeItem("RightIconKey")
    }

    private val rightIconClickListener = object : ItemClickListener {
        override fun onClick(tag: String) {
            // Only a click accepted by UIUtil.isValidClick(500) flips the mode, and updateEditMode
            // may still refuse if the list is empty.
            if (UIUtil.isValidClick(500)) {
                updateEditMode(!editMode)
            }
        }
    }
}
