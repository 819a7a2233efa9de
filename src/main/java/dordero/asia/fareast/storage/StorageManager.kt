/*
 * Checks free space on the data directory and external storage off the calling thread and, when
 * either runs low, queues a storage-full dialog with HomeFloatWindowPriorityManager rather than
 * showing it directly. checkStorage2ShowTip saves a weak Activity reference and starts the check.
 * The resulting code flows through handleStorageStatus to tryShowWithPriority, which registers one
 * shared priority object whose show() builds the dialog from activityRef and pendingDataPartition.
 * Dismissing the dialog hands that same object back to the manager.
 */
package dordero.asia.fareast.storage

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup

import com.dordero.northus.eng.R
import com.cyvetec.app.floatwindow.HomeFloatWindowEnableManager
import com.cyvetec.app.floatwindow.HomeFloatWindowPriority
import com.cyvetec.app.floatwindow.HomeFloatWindowPriorityManager
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.library.base.listener.ThreadTask
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.ui.dialog.CustomDialog
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.lang.ref.WeakReference

import dordero.asia.fareast.app.Client
import dordero.asia.fareast.comic.fresco.FrescoUtil
import dordero.asia.fareast.storage.cache.KKCacheManager
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

object StorageManager {
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the limit for each volume's free space and for the
     * Fresco disk cache size.
     */
    private var lowSpaceThreshold = 20L * 1024 * 1024
    private var floatWindowPriority: HomeFloatWindowPriority? = null
    private var pendingDataPartition = false
    /**
     * Weak so this singleton does not keep the Activity alive, since the Activity may be gone when
     * the background result or show() arrives.
     */
    private var activityRef: WeakReference<Activity>? = null


    fun checkStorage2ShowTip(activity: Activity) {
        if (PreferencesStorageUtil.isStorageNotEnoughTipShownToday()) {
            return
        }
        activityRef = WeakReference(activity)
        ThreadPoolUtils.execute(object : ThreadTask<Int?>() {
            override fun onResult(o: Int?) {
                handleStorageStatus(o)
            }

            override fun doInBackground(): Int? {
                return checkStorageStatus()
            }
        })
    }

    /**
     * 1 表示存储空间不足且磁盘缓存不小于阈值，2 表示存储空间不足且磁盘缓存小于阈值，-1 表示正常
     */
    private fun checkStorageStatus(): Int? {
        // Left false when reading either volume throws, so a failure counts as enough space and
        // the method returns -1.
        var isStorageFull = false
        try {
            val dataSpace = Environment.getDataDirectory().usableSpace
            val sdcardSpace = Environment.getExternalStorageDirectory().usableSpace
            // One low volume is enough: 10 MB free on data with 2 GB free on external storage
            // still counts as full.
            isStorageFull = dataSpace <= lowSpaceThreshold || sdcardSpace <= lowSpaceThreshold

            if (isStorageFull && LogUtil.debugEnabled) {
                LogUtil.log("KKStorage", " storage is full,dataSpace=${dataSpace}byte,sdcardSpace=${sdcardSpace}byte")
            }
        } catch (e: Exception) {
            LogUtil.e("KKStorage", e, "")
        }
        if (!isStorageFull) {
            return -1
        }

        // Only a Fresco disk cache on external storage is measured; otherwise the size is 0 and
        // the code is always 2.
        val cacheSpace = if (FrescoImageHelper.isDiskCacheInSDCard()) FrescoUtil.getDiskCacheSize() else 0L

        // For example, a 50 MB cache gives 1 and a 5 MB cache gives 2.
        return when {
            cacheSpace < lowSpaceThreshold -> 2
            else -> 1
        }
    }

    private fun handleStorageStatus(actionCode: Int?) {
        val activity = activityRef?.get()
        if (Utility.isActivityInvalid(activity)) {
            return
        }
        // Code 1 picks the two-button variant with the clear-cache action and code 2 the
        // single-button one; -1, null or any other code shows nothing.
        when (actionCode) {
            1 -> {
                tryShowWithPriority(true)
            }
            2 -> {
                tryShowWithPriority(false)
            }
        }

    }

    private fun tryShowWithPriority(isDataPartition: Boolean) {
        // Kept in a field because show() on the once-built priority object must read the latest
        // variant rather than a captured one.
        pendingDataPartition = isDataPartition
        // This object is created once, so the same instance is later passed to onDismiss.
        if (floatWindowPriority == null) {
            floatWindowPriority = object : HomeFloatWindowPriority {
                override fun canShow(): Boolean {
                    return HomeFloatWindowEnableManager.getInstance().isEnabled(priority)
                }

                override fun dismiss() {
                }

                override fun show() {
                    showStorageFullDialog(pendingDataPartition)
                }

                override fun getPriority(): Int {
                    return 2003
                }

                override fun getLevel(): Int {
                    return 2
                }
            }
        }
        // This only queues the dialog; the manager calls show() later, consulting canShow() and
        // the returned priority and level.
        HomeFloatWindowPriorityManager.getInstance().addPriority(floatWindowPriority!!)
    }

    private fun showStorageFullDialog(isDataPartition: Boolean) {
        if (Utility.isActivityInvalid(activityRef?.get())) {
            return
        }
        val builder = CustomDialog.Builder.create(activityRef?.get(), R.layout.dialog_storage_full)
        // 85% of the smaller screen side, so 1080 px gives 918 px.
        val dialogWidth = (Client.getMinScreenSize() * 0.85).toInt();
        builder.setSize(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Not cancelable, so only the buttons close it, and each one dismisses the dialog before
        // tracking the click.
        builder.setCancelable(false)
        if (!isDataPartition) {
            builder.setVisibility(R.id.twoBtnLayout, View.GONE)
            builder.setVisibility(R.id.singleBtn, View.VISIBLE)
            builder.setOnClickListener(R.id.singleBtn) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        } else {
            builder.setVisibility(R.id.singleBtn, View.GONE)
            builder.setVisibility(R.id.twoBtnLayout, View.VISIBLE)
            builder.setOnClickListener(R.id.left_bt) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            builder.setOnClickListener(R.id.right_bt) { dialog, which ->
                dialog.dismiss()
                KKCacheManager.getInstance().clearCache()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        }
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            HomeFloatWindowPriorityManager.getInstance().onDismiss(floatWindowPriority, false)
        })
        builder.show()
        // Saved after show(), so the next checkStorage2ShowTip returns early while
        // isStorageNotEnoughTipShownToday reports true.
        PreferencesStorageUtil.saveStorageNotEnoughTipDate()
    }
}
