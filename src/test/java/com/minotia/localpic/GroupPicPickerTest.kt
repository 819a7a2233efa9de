package com.minotia.localpic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.MediaStoreTestProvider
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.pic.SortEnumType
import com.minotia.localpic.pic_group.PictureSelectorForGroupPicLocalActivity
import com.minotia.localpic.pic_group.preview.CropScaleStyleView
import com.minotia.resultbean.MediaResultBean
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The group-post picker, started with its builder's params; a checked picture is cropped in its preview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class GroupPicPickerTest {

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

    /** Each test asks with its own query, as the picker keeps each query's images for the next opening. */
    private fun open(query: ImageQueryRequest, sortType: SortEnumType = SortEnumType.WithoutSort): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureSelectorForGroupPicLocalActivity::class.java)
            .putExtra("data_for_pic_builder", RequestPicParams(query, sortType = sortType.value()))
            .putExtra("data_for_request_base_builder", RequestBaseParams(sourceType = 5))
        val activity = Robolectric.buildActivity(PictureSelectorForGroupPicLocalActivity::class.java, intent).setup().get()
        settle(activity)
        return activity
    }

    /** Lays the screen out at the display's size and lets posted work and animations run. */
    private fun settle(activity: Activity) {
        val display = activity.resources.displayMetrics
        repeat(2) {
            activity.window.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY))
                layout(0, 0, display.widthPixels, display.heightPixels)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
    }

    private fun check(activity: Activity, cell: Int) {
        val grid = find(activity.window.decorView) { it is RecyclerView && it.adapter !is com.chad.library.adapter.base.BaseQuickAdapter<*, *> } as RecyclerView
        grid.getChildAt(cell).findViewById<View>(2).performClick()
        settle(activity)
    }

    private fun tapPreset(activity: Activity, title: String) {
        val presets = find(activity.window.decorView) { it is CropScaleStyleView } as ViewGroup
        find(presets) { it is TextView && it.text == title }!!.performClick()
        settle(activity)
    }

    private fun next(activity: Activity) {
        find(activity.window.decorView) { it is SelectImageToolbarView }!!.findViewById<View>(3).performClick()
        settle(activity)
    }

    @Test
    fun groupPickerReturnsTheCheckedImage() {
        val path = image("g1.png", 40, 60)
        val activity = open(ImageQueryRequest(enableCamera = false))
        check(activity, 0)
        next(activity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!
        assertEquals(listOf(path), picked.map { it.imageBean!!.pathBean!!.rawPath })
    }

    @Test
    fun aSquareCropKeepsTheCentredSquareAndGoesToTheSortScreen() {
        image("g2.png", 40, 60)
        val activity = open(ImageQueryRequest(enableCamera = false, enableGif = false), SortEnumType.GroupWithSort)
        check(activity, 0)
        tapPreset(activity, "1:1")
        next(activity)
        val sort = shadowOf(activity).nextStartedActivityForResult
        assertEquals(5, sort.requestCode)
        val vertices = sort.intent.getParcelableArrayListExtra<MediaResultBean>("localmedialists")!!.single().imageBean!!.vertices!!
        assertEquals(listOf(0, 10, 40, 50), listOf(vertices.left, vertices.top, vertices.right, vertices.bottom))
    }

    @Test
    fun aVeryTallPictureStartsAtOneToThreeAndItsOwnRatioOffersTheLongImageMode() {
        image("g3.png", 20, 80)
        val activity = open(ImageQueryRequest(enableCamera = false, enableEdit = false))
        check(activity, 0)
        val presets = find(activity.window.decorView) { it is CropScaleStyleView } as CropScaleStyleView
        assertEquals(listOf("原图", "1:3", "1:1", "3:4"), texts(presets))
        tapPreset(activity, "原图")
        val dialog = ShadowDialog.getLatestDialog()
        find(dialog.window!!.decorView) { it is TextView && it.text == "确认" }!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("guide_to_longpic", false))
        assertTrue(activity.isFinishing)
    }

    private fun texts(root: View): List<CharSequence> = if (root is TextView) listOf(root.text)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
