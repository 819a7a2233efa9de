package com.minotia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.pic.RequestPicParams
import com.minotia.localpic.chartstory_pic.PictureSelectorForChartStoryActivity
import com.minotia.localpic.normal_cover.PictureSelectorForNormalCoverActivity
import com.minotia.localpic.normal_pic.PictureSelectorForNormalPicLocalActivity
import com.minotia.resultbean.DefaultPicBean
import com.minotia.resultbean.MediaResultBean
import com.yalantis.ucrop.UCrop
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The post pickers (normal post, chart story, cover), each started with its builder's params. */
@RunWith(RobolectricTestRunner::class)
class PostPickersTest {

    @Before
    fun store() {
        MediaStoreTestProvider.register()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun image(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaStoreTestProvider.add("images", "_data" to file.path, "mime_type" to "image/png", "_size" to 2000,
            "width" to 40, "height" to 60, "date_added" to 1)
        return file.path
    }

    private fun <T : Activity> open(type: Class<T>, extras: Intent.() -> Unit): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps the select mark (or, with [mark] 0, the whole cell) of the given cells of the shown grid, then its toolbar's next button. */
    private fun pickAndGoOn(activity: Activity, vararg cells: Int, mark: Int = 2) {
        val grid = find(activity.window.decorView) { it is RecyclerView } as RecyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        for (cell in cells) {
            grid.getChildAt(cell).let { if (mark == 0) it else it.findViewById<View>(mark) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        find(activity.window.decorView) { it is SelectImageToolbarView }!!.findViewById<View>(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the cover picker's bottom tabs in turn (the first-shown tab is only selected, not opened). */
    private fun tapTabs(activity: Activity, vararg tabs: Int) {
        val row = activity.findViewById<ViewGroup>(com.luck.picture.lib.R.id.tab_layout).getChildAt(0) as ViewGroup
        for (tab in tabs) {
            row.getChildAt(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun picked(activity: Activity): List<String?> {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!
            .map { it.imageBean!!.pathBean!!.rawPath }
    }

    @Test
    fun normalPostPickerReturnsThePickedImages() {
        val path = image("n1.png")
        val activity = open(PictureSelectorForNormalPicLocalActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableCamera = false)))
        }
        pickAndGoOn(activity, 0)
        assertEquals(listOf(path), picked(activity))
    }

    @Test
    fun normalPostPickerStopsAtItsSelectionLimit() {
        image("l1.png")
        image("l2.png")
        val activity = open(PictureSelectorForNormalPicLocalActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableGif = false, enableEdit = false), columnCount = 1))
        }
        pickAndGoOn(activity, 0, 1)
        assertEquals(1, picked(activity).size)
    }

    @Test
    fun chartStoryPickerReturnsThePickedImage() {
        val path = image("c1.png")
        val activity = open(PictureSelectorForChartStoryActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableEdit = false)))
        }
        pickAndGoOn(activity, 0)
        assertEquals(listOf(path), picked(activity))
    }

    @Test
    fun chartStoryPickerWithCropParamsCropsThePickedImage() {
        val path = image("c2.png")
        val activity = open(PictureSelectorForChartStoryActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableGif = false)))
            putExtra("data_for_pic_crop_builder", RequestPicCropParams(true, aspectRatioX = 1f, aspectRatioY = 1f))
        }
        pickAndGoOn(activity, 0)
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(path, crop.intent.getStringExtra(UCrop.EXTRA_INPUT_PATH))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun chartStoryPickerWithoutRequestParamsCloses() {
        val activity = open(PictureSelectorForChartStoryActivity::class.java) { }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun coverPickerReturnsThePickedLocalImage() {
        val path = image("cover.png")
        val activity = open(PictureSelectorForNormalCoverActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableCamera = false, enableGif = false)))
        }
        tapTabs(activity, 0, 1)
        pickAndGoOn(activity, 0)
        assertEquals(listOf(path), picked(activity))
    }

    @Test
    fun coverPickerReturnsTheChosenDefaultCover() {
        val covers = arrayListOf(DefaultPicBean("https://example.com/cover1.png"), DefaultPicBean("https://example.com/cover2.png"))
        val activity = open(PictureSelectorForNormalCoverActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableCamera = false, enableEdit = false), defaultPics = covers))
        }
        tapTabs(activity, 0)
        pickAndGoOn(activity, 1, mark = 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getParcelableArrayListExtra<DefaultPicBean>("data_for_media_result")!!
        assertEquals(listOf("https://example.com/cover2.png"), chosen.map { it.url })
    }

    /** Each of the two cover-grid tests asks with its own query, as the picker keeps each query's images. */
    @Test
    fun coverPickerGridShowsAPictureAddedWhileItWasAway() {
        image("away1.png")
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureSelectorForNormalCoverActivity::class.java)
            .putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest(enableCamera = false, enableGif = false, enableEdit = false)))
        val controller = Robolectric.buildActivity(PictureSelectorForNormalCoverActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        tapTabs(controller.get(), 0, 1)
        image("away2.png")
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = find(controller.get().window.decorView) { it is RecyclerView } as RecyclerView
        assertEquals(2, grid.adapter!!.itemCount)
    }

    @Test
    fun coverPickerGridShowsTheChosenFolder() {
        image("f1.png")
        image("f2.png")
        image("album/f3.png")
        val activity = open(PictureSelectorForNormalCoverActivity::class.java) {
            putExtra("data_for_pic_builder", RequestPicParams(ImageQueryRequest()))
        }
        tapTabs(activity, 0, 1)
        val toolbar = find(activity.window.decorView) { it is SelectImageToolbarView } as SelectImageToolbarView
        toolbar.findViewById<View>(toolbar.imageFolderId).performClick()
        val folders = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        folders.layout(0, 0, 1080, 1920)
        // The folders: all pictures (3), "files" (2), "album" (1).
        folders.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = find(activity.window.decorView) { it is RecyclerView } as RecyclerView
        assertEquals(1, grid.adapter!!.itemCount)
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
