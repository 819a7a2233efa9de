package com.minotia.localpic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.luck.picture.lib.R
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.MediaStoreTestProvider
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.pic.SortEnumType
import com.minotia.localpic.long_pic.PictureSelectorForLongPicLocalActivity
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.act.SortPicActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The long-image picker, started with its builder's params, hands two picked images to the sort screen and relays its answer. */
@RunWith(RobolectricTestRunner::class)
class LongPicToSortTest {

    @Before
    fun store() {
        MediaStoreTestProvider.register()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun image(name: String, width: Int, height: Int): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaStoreTestProvider.add("images", "_data" to file.path, "mime_type" to "image/png", "_size" to 2000,
            "width" to width, "height" to height, "date_added" to 1)
        return file.path
    }

    private fun settle(activity: Activity) {
        activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            layout(0, 0, 720, 1280)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun twoPickedImagesGoToTheSortScreenAndItsOrderComesBack() {
        val tall = image("tall.png", 40, 120)
        val square = image("square.png", 40, 40)
        // Post type 7 (the long post) is what the picker hands the sort screen as its page type.
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureSelectorForLongPicLocalActivity::class.java)
            .putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableCamera = false, enableGif = false, enableEdit = false),
                maxDuration = 7, sortType = SortEnumType.LongPicWithSort.value()))
            .putExtra("data_for_request_base_builder", RequestBaseParams(sourceType = 4))
        val picker = Robolectric.buildActivity(PictureSelectorForLongPicLocalActivity::class.java, intent).setup().get()
        settle(picker)
        val grid = find(picker.window.decorView) { it is RecyclerView && it.childCount == 2 } as RecyclerView
        for (cell in 0..1) {
            grid.getChildAt(cell).findViewById<View>(2).performClick()
            settle(picker)
        }
        find(picker.window.decorView) { it is SelectImageToolbarView }!!.findViewById<View>(3).performClick()
        settle(picker)

        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(4, started.requestCode)
        assertEquals(SortPicActivity::class.java.name, started.intent.component!!.className)
        val sort = Robolectric.buildActivity(SortPicActivity::class.java, started.intent).setup().get()
        settle(sort)
        // The long-post page lists both images (the tall one also in its slices).
        assertTrue(sort.getPresent().isLongPicMode())
        val shown = sort.getPresent().getMediaList().map { it.imageBean!!.pathBean!!.rawPath }
        assertEquals(setOf(tall, square), shown.toSet())
        assertTrue(sort.findViewById<RecyclerView>(R.id.sort_post_long_pic_recyclerview).adapter!!.itemCount > 2)

        sort.findViewById<View>(R.id.nextView).performClick()
        settle(sort)
        assertEquals(Activity.RESULT_OK, shadowOf(sort).resultCode)
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sort).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val relayed = shadowOf(picker).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!
        assertEquals(shown, relayed.map { it.imageBean!!.pathBean!!.rawPath })
    }

    @Test
    fun withoutRequestParamsThePickerCloses() {
        val picker = Robolectric.buildActivity(PictureSelectorForLongPicLocalActivity::class.java).setup().get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
    }

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
