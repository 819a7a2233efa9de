/*
 * Holds the currently selected video in LiveData so observers are notified of changes; LiveData
 * requires setValue to be called on the main thread.
 */
package com.minotia.localvideo.struct_video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.minotia.model.LocalVideoModel

class PreviewSelectViewForStructVideoModel: ViewModel() {

    private var selectedVideo = MutableLiveData<LocalVideoModel>()

    fun getSelectedVideo(): MutableLiveData<LocalVideoModel> = selectedVideo

    fun setSelectedVideo(baseLocalPicBean: LocalVideoModel) = selectedVideo.setValue(baseLocalPicBean)
}
