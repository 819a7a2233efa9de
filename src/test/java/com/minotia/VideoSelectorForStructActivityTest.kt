package com.minotia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.pic.RequestVideoParams
import com.minotia.builder.video.VideoQueryRequest
import com.minotia.localvideo.struct_video.VideoSelectorForStructActivity
import com.minotia.model.LocalVideoModel
import com.minotia.resultbean.MediaResultBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The video picker lists the device's videos and hands back the one tapped, within its limits. */
@RunWith(RobolectricTestRunner::class)
class VideoSelectorForStructActivityTest {

    @Before
    fun store() {
        MediaStoreTestProvider.register()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun video(path: String, durationMs: Long): Long {
        val id = MediaStoreTestProvider.add("video", "_data" to path, "mime_type" to "video/mp4", "_size" to 2_000_000,
            "duration" to durationMs, "width" to 640, "height" to 360, "date_added" to 1)
        MediaStoreTestProvider.add("thumbnails", "_data" to "$path.jpg", "video_id" to id, "kind" to 3)
        return id
    }

    /**
     * Opens the picker (videos up to 5 minutes and 100 MB) and taps the first cell's cover. Each test
     * asks with its own query: the app keeps the last queries' results for the process.
     */
    private fun pickFirst(query: VideoQueryRequest): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoSelectorForStructActivity::class.java)
            .putExtra("data_for_request_base_builder", RequestBaseParams(1))
            .putExtra("data_for_video_builder", RequestVideoParams(query, pageSize = 100, minSize = 5))
        val activity = Robolectric.buildActivity(VideoSelectorForStructActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = find(activity.window.decorView)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.getChildAt(0).findViewById<View>(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun tappedVideoIsReturnedWithItsDuration() {
        val id = video("/sdcard/DCIM/Camera/clip.mp4", 60_000)
        val activity = pickFirst(VideoQueryRequest(toTime = 10 * 60_000L))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val video = shadowOf(activity).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!![0].videoBean!!
        assertEquals(id, video.id)
        assertEquals(60_000L, video.duration)
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", video.pathBean!!.rawPath)
        assertEquals("/sdcard/DCIM/Camera/clip.mp4.jpg", video.thumbPath)
    }

    @Test
    fun videoOverTheDurationLimitIsNotReturned() {
        video("/sdcard/DCIM/Camera/long.mp4", 6 * 60_000)
        val activity = pickFirst(VideoQueryRequest(toTime = 20 * 60_000L))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun videoModelKeepsItsMediaFieldsThroughAParcel() {
        val model = LocalVideoModel(60_000, "/clip.jpg").apply { id = 7; displayName = "/clip.mp4"; size = 2000; mimeType = "video/mp4" }
        val parcel = Parcel.obtain().apply { model.writeToParcel(this, 0); setDataPosition(0) }
        val back = LocalVideoModel.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(7L, "/clip.mp4", 2000L, "video/mp4", model.key, 60_000L, "/clip.jpg"), listOf(back.id, back.displayName, back.size, back.mimeType, back.key, back.duration, back.thumbPath))
    }

    private fun find(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
}
