package com.minotia.localvideo.struct_video.event

import com.cyvetec.library.base.proguard.IKeepClass

/**
 * Posted when the video shown in the preview is confirmed: the picker returns it.
 */
class SelectdVideo : IKeepClass
