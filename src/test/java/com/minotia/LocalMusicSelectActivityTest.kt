package com.minotia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minotia.builder.music.RequestMusicParams
import com.minotia.loaclmusic.LocalMusicSelectActivity
import com.minotia.resultbean.MediaResultBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The music picker lists the device's tracks and hands back the one tapped, if its suffix is allowed. */
@RunWith(RobolectricTestRunner::class)
class LocalMusicSelectActivityTest {

    @Test
    fun tappedTrackIsReturnedWithItsColumns() {
        MediaStoreTestProvider.register()
        val id = MediaStoreTestProvider.add("audio", "_data" to "/sdcard/Music/Song.mp3", "mime_type" to "audio/mpeg",
            "title" to "Song.mp3", "artist" to "Band", "album" to "First", "album_id" to 9, "duration" to 185000,
            "_size" to 4000, "date_modified" to 1)
        MediaStoreTestProvider.add("audio", "_data" to "/sdcard/Music/Empty.mp3", "mime_type" to "audio/mpeg",
            "title" to "Empty", "duration" to 1000, "_size" to 0, "date_modified" to 2)
        // The allowed suffix is matched against the title: a wav track is listed but refused.
        MediaStoreTestProvider.add("audio", "_data" to "/sdcard/Music/Tune.wav", "mime_type" to "audio/x-wav",
            "title" to "Tune.wav", "duration" to 60000, "_size" to 3000, "date_modified" to 3)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalMusicSelectActivity::class.java)
            .putExtra("data_for_music_builder", RequestMusicParams(0, arrayListOf("mp3")))
        val activity = Robolectric.buildActivity(LocalMusicSelectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val wav = rows.first { texts(it).any { t -> t.startsWith("Tune") } }
        assertTrue(texts(wav).contains("格式不可用"))
        wav.performClick()
        assertFalse(activity.isFinishing)
        val row = rows.first { texts(it).any { t -> t.startsWith("Song") } }
        assertEquals("3:05", texts(row).first { it.contains(":") })
        row.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val music = shadowOf(activity).resultIntent.getParcelableExtra<MediaResultBean>("data_for_media_result")!!.musicBean!!
        assertEquals(id, music.audioId)
        assertEquals(185000L, music.duration)
        assertEquals("/sdcard/Music/Song.mp3", music.filePath)
        assertEquals(4000L, music.fileSize)
        assertEquals("Band", music.artist)
    }

    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
