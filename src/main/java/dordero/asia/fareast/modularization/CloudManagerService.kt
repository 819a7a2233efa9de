/*
 * Adapts KKConfigManager to ICloudConfigService: the config reads delegate to the manager, and
 * change events fan out to a set of registered listeners. init registers this object with the
 * manager so that change events arrive at onConfigChange, which sends each UI listener to the main
 * thread and every other listener to a thread pool. Sync requests forward to the manager's sync
 * and route the result to the callback by the same UI test. The delayed variant wraps the
 * notification in a ScheduledTask, which the sync result triggers and which is also scheduled
 * after the delay.
 */
package dordero.asia.fareast.modularization

import android.content.Context

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ScheduledTask
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.cloud.cloudconfig.ConfigSyncCallback
import com.cyvetec.library.cloud.cloudconfig.OnConfigChangeListener
import com.cyvetec.library.common.cloudconfig.ICloudConfigService
import com.cyvetec.library.common.cloudconfig.ICloudConfigService.CloudConfigChangedListener
import com.cyvetec.library.common.cloudconfig.ICloudConfigService.CloudConfigSyncCallback

import java.util.concurrent.CopyOnWriteArraySet

import dordero.asia.fareast.app.KKConfigManager

class CloudManagerService : OnConfigChangeListener, ICloudConfigService {
    /**
     * CopyOnWriteArraySet drops duplicate instances and lets onConfigChange iterate while other
     * threads add listeners, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<CloudConfigChangedListener>()

    fun addListener(listener: CloudConfigChangedListener?) {
        // A null listener is ignored rather than stored.
        if (listener == null) {
            return
        }
        this.listeners.add(listener)
    }

    /**
     * Each call wraps func in a new anonymous listener, so registering the same lambda twice adds
     * two entries, and it runs twice per change.
     */
    override fun registerChangeListener(func: () -> Unit) {
        addListener(object : CloudConfigChangedListener {
            override fun onConfigChanged() {
                func.invoke()
            }
        })
    }

    /**
     * Logs the key and the resolved value on every read; getConfigFromCache does the same lookup
     * without logging.
     */
    override fun getConfigOrDefault(key: String?, default: String): String {
        val value = KKConfigManager.getInstance().getString(key, default)
        LogUtils.log(
            TAG,
            "has default get config: $key: value: $value"
        )
        return value
    }

    override fun getIntConfig(key: String?, defaultValue: Int): Int {
        return KKConfigManager.getInstance().getInt(key, defaultValue)
    }

    override fun getConfigFromCache(key: String?, default: String?): String {
        return KKConfigManager.getInstance().getString(key, default)
    }

    override fun getStringConfig(key: String?): String {
        // Passes an empty string to the manager as the default and logs the result.
        val value = KKConfigManager.getInstance().getString(key, "")
        LogUtils.log(
            TAG,
            "not default get config: $key: value: $value"
        )
        return value
    }

    override fun init(context: Context?) {
        // Must run before change events from the manager can reach the listeners through
        // onConfigChange.
        KKConfigManager.getInstance().registerListener(this)
    }

    // UI listeners are notified on the main thread, the others in the background
    override fun onConfigChange() {
        // The type test uses the runtime class, so a listener implementing
        // CloudConfigChangedUiListener goes to the main thread; each listener is posted as its own
        // task.
        listeners.forEach { listener ->
            if (listener is ICloudConfigService.CloudConfigChangedUiListener) {
                ThreadPoolUtils.runOnMainThread {
                    notifyUiListener(listener)
                }
            } else {
                ThreadPoolUtils.execute {
                    notifyListener(listener)
                }
            }
        }
    }

    private fun notifyUiListener(listener: CloudConfigChangedListener) {
        listener.onConfigChanged()
    }

    private fun notifyListener(listener: CloudConfigChangedListener) {
        listener.onConfigChanged()
    }

    override fun syncConfig(callback: CloudConfigSyncCallback?) {
        // Success and failure both repeat the UI test; a null callback fails the is-check, takes
        // the background path, and is then skipped by the safe call in notifySuccess or
        // notifyFailure.
        KKConfigManager.getInstance().sync(object : ConfigSyncCallback{
            override fun onSuccess() {
                if (callback is ICloudConfigService.CloudConfigSyncUiCallback) {
                    ThreadPoolUtils.runOnMainThread {
                        notifyUiSuccess(callback)
                    }
                } else {
                    ThreadPoolUtils.execute {
                        notifySuccess(callback)
                    }
                }
            }

            override fun onFailure() {
                if (callback is ICloudConfigService.CloudConfigSyncUiCallback) {
                    ThreadPoolUtils.runOnMainThread {
                        notifyUiFailure(callback)
                    }
                } else {
                    ThreadPoolUtils.execute {
                        notifyFailure(callback)
                    }
                }
            }

            // The cast holds because this is reached only after the is-check on
            // CloudConfigSyncUiCallback in onSuccess.
            private fun notifyUiSuccess(callback: CloudConfigSyncCallback) {
                (callback as ICloudConfigService.CloudConfigSyncUiCallback).onSyncFinished(true)
            }

            private fun notifySuccess(callback: CloudConfigSyncCallback?) {
                callback?.onSyncFinished(true)
            }

            private fun notifyUiFailure(callback: CloudConfigSyncCallback) {
                (callback as ICloudConfigService.CloudConfigSyncUiCallback).onSyncFinished(false)
            }

            private fun notifyFailure(callback: CloudConfigSyncCallback?) {
                callback?.onSyncFinished(false)
            }
        })
    }

    override fun syncConfig(callback: CloudConfigSyncCallback?, delay: Long) {
        // Both the task and the sync callbacks capture this flag; only onSuccess sets it, so a
        // failure, or a doTask run before success, reports false.
        var syncSuccessful = false
        // doTask picks the thread by the same UI test as syncConfig without delay, and it reads
        // syncSuccessful when it runs, not when the task is created.
        val task = object : ScheduledTask() {
            override fun doTask() {
                if (callback is ICloudConfigService.CloudConfigSyncUiCallback) {
                    ThreadPoolUtils.runOnMainThread {
                        notifyUiResult(callback, syncSuccessful)
                    }
                } else {
                    ThreadPoolUtils.execute {
                        notifyResult(callback, syncSuccessful)
                    }
                }
            }

            private fun notifyUiResult(
                callback: CloudConfigSyncCallback,
                syncSuccessful: Boolean
            ) {
                (callback as ICloudConfigService.CloudConfigSyncUiCallback).onSyncFinished(
                    syncSuccessful
                )
            }

            private fun notifyResult(callback: CloudConfigSyncCallback?, syncSuccessful: Boolean) {
                callback?.onSyncFinished(syncSuccessful)
            }
        }
        KKConfigManager.getInstance().sync(object : ConfigSyncCallback{
            override fun onSuccess() {
                // The flag is set before trigger so that a doTask started by this trigger reads
                // true.
                syncSuccessful = true
                task.trigger(true)
            }

            override fun onFailure() {
                task.trigger(true)
            }
        })
        // The task is scheduled after sync has started, so both the sync outcome and this delay
        // lead to the same task.
        task.schedule(delay)
    }

    private companion object {
        private const val TAG = "CloudManagerService"
    }
}
