/*
 * Shows local videos in a grid and passes a tapped video to the caller only if it passes the
 * checks. setVideos replaces the contents of videos and redraws the grid. Each holder gets a click
 * callback that tracks the tap, runs checkVideoValid and, on success, invokes onVideoSelected.
 * checkVideoValid first fills in a missing duration or size on the model itself, then checks it
 * against requestVideoParams and shows a toast for the first check that fails.
 */
package com.minotia.localvideo.struct_video

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.ui.toast.KKToast
import com.minotia.MediaConstant
import com.minotia.builder.pic.RequestVideoParams
import com.minotia.model.LocalVideoModel
import com.minotia.track.AddPostIsPathClickModel

/**
 * 功能描述：相册 选择结构化视频
 */
class SelectVideoGridForStuctVideoAdapter(private var activity: Activity, private var requestVideoParams: RequestVideoParams, val onVideoSelected: ((LocalVideoModel?) -> Unit)?) : MVVMRecyclerViewAdapter(){

    /**
     * Backing list for getItemCount and onBindViewHolder; only setVideos changes it.
     */
    private val videos = ArrayList<LocalVideoModel>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is SelectVideoGridForStructHolder) {
            holder.bind(videos[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = GridImageForStructVideoItemView(parent.context)
        // A null bean is ignored: there is no tracking, no check and no callback.
        return SelectVideoGridForStructHolder(view, onItemClick = {bean->
            if(bean != null){
                AddPostIsPathClickModel.track("相册页图片预览")
                val valid = checkVideoValid(bean)
                if(valid){
                    onVideoSelected?.invoke(bean)
                }
            }
        })
    }

    // 判断视频是否有效
    fun checkVideoValid(bean:LocalVideoModel):Boolean {
        // Missing values are filled in before any check, so the limits below never see an unset
        // duration or size.
        if (bean.duration <= 0) {
            bean.duration = MediaConstant.getVideoDuration(bean.displayName)
        }
        if (bean.size <= 0) {
            bean.size = FileUtils.getFileSize(bean.displayName)
        }

        // Reached when the fallback lookups also gave zero or less.
        if (bean.size <= 0 || bean.duration <= 0) {
            ToastManager.show("视频参数异常 请使用其他视频", 0)
            return false
        }

        // Duration is in milliseconds and minSize is in minutes, so minSize 5 gives a limit of
        // 300000.
        if (bean.duration > requestVideoParams.minSize * 60 * 1000) {
            ToastManager.show("视频时长不能超过${requestVideoParams.minSize}分钟～", 0)
            return false
        }

        // Size is in bytes and pageSize is in megabytes, so pageSize 10 gives a limit of 10485760.
        if (bean.size > requestVideoParams.pageSize * 1024 * 1024) {
            ToastManager.show("视频大小不能超过${requestVideoParams.pageSize}M～", 0)
            return false
        }

        // The MIME check runs last, so a video that is both too long and unsupported shows only
        // the duration toast.
        if(!MediaConstant.isSupportedVideoMimeType(bean.mimeType)){
            KKToast.makeText("视频参数异常 请使用其他视频").show()
            return false
        }

        return true
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * Null leaves the grid empty; the whole list is redrawn because no finer change notice is
     * sent.
     */
    fun setVideos(listVideo: List<LocalVideoModel>?) {
        videos.clear()
        if(listVideo != null){
            videos.addAll(listVideo)
        }

        notifyDataSetChanged()
    }

}
