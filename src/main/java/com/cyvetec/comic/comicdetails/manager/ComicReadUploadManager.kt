/*
 * Uploads locally stored comic reading records to the server on a pool thread whenever the app
 * returns to the foreground, a network becomes available, or uploadReadRecords is called directly.
 * The singleton registers itself for both notifications in its initializer. performUpload reads
 * the pending records, clamps negative read times to zero, and sends them in one blocking request.
 * On success it marks exactly that batch as uploaded and posts one ReadComicEvent per record; on
 * failure it only logs, and nothing is marked.
 */
package com.cyvetec.comic.comicdetails.manager

import com.cyvetec.client.library.comic.infinite.net.DordeRoInfiniteAPIRestClient
import com.cyvetec.comic.event.ReadComicEvent
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo
import com.cyvetec.library.base.manager.net.NetworkChangedListener
import com.cyvetec.library.base.manager.net.NetworkMonitor
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.modularization.infinite.ComicReadManager
import org.greenrobot.eventbus.EventBus

/**
 * A Kotlin object is initialized on first access, so the two listeners below are only registered
 * once something first touches this object.
 */
object ComicReadUploadManager : ActivityRecordMgr.AppVisibleChangeListener, NetworkChangedListener {
    init {
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(this)
        NetworkMonitor.registerListener(this)
    }

    // 上传到先关记录
    fun uploadReadRecords() {
        // The work goes to a pool thread because performUpload makes a blocking network call.
        ThreadPoolUtils.execute(Runnable {
            performUpload()
        })
    }

    private fun performUpload() {

        // 取出上传列表
        val modelList = ComicReadManager.queryReadRecords()
        // A null or empty list ends the upload here, before any request is sent.
        if (CollectionUtils.isEmpty(modelList)) {
            if (LogUtil.debugEnabled) LogUtil.log(TAG, "list is empty, stop upload")
            return
        }
        // 负值重置为0
        for (model in modelList) {
            if (model != null && model.readTime < 0) {
                model.readTime = 0
            }
        }

        // execute() runs the request synchronously on the current pool thread, so the code below
        // sees the finished response.
        val response = DordeRoInfiniteAPIRestClient.uploadComicRead2(modelList).execute()

        val uploadIds = ArrayList<Long>()
        val comicIds = ArrayList<Long>()
        for (model in modelList) {
            uploadIds.add(model.id)
            comicIds.add(model.comicId)
        }

        if (response.isSuccessful()) {
            // 请求成功了，服务器说上传成功了
            ComicReadManager.updateUploadState(uploadIds, true)
            if (LogUtil.debugEnabled) LogUtil.log(TAG, "upload comicRead success")

            for (model in modelList) {
                // Each event carries the record id, not the comic id.
                EventBus.getDefault().post(ReadComicEvent(model.id))
            }
        } else {
            if (LogUtil.debugEnabled) LogUtil.log(TAG, "upload comicRead fail")
        }
    }


    /**
     * activity状态变换
     */
    override fun onInBackground() {
        if (LogUtil.debugEnabled) LogUtil.log(TAG, "onInBackground")
    }

    /**
     * activity状态变换
     */
    override fun onInForeground() {
        if (LogUtil.debugEnabled) LogUtil.log(TAG, "onInForeground")
        uploadReadRecords()
    }

    /**
     * 网络状态变换
     */
    override fun onNetworkChanged(networkChangeInfo: NetWorkChangeInfo) {
       if(LogUtil.debugEnabled) LogUtil.log(TAG,"net work change type : ${networkChangeInfo.getNetworkType()}")
        // Losing the network only logs; an upload starts only when the new state is available.
        if (networkChangeInfo.isAvailable()) {
            uploadReadRecords()
        }
    }

    private const val TAG = "ComicReadUploadManager"
}
