package com.minotia.localvideo.struct_video.event

import com.cyvetec.library.base.proguard.IKeepClass
import com.minotia.resultbean.MediaResultBean

/**
 *
 * 跳转到预览页面
 */
class ToPreviewAndSelectVideo(var videoBean: MediaResultBean) : IKeepClass
