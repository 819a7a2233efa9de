package com.minotia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.pic.RequestPicParams
import com.minotia.localpic.default_pic.PictureSelectorDefaultActivity
import com.minotia.model.LocalImageModel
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

/** The default image picker lists the device's images and hands back the ones picked. */
@RunWith(RobolectricTestRunner::class)
class PictureSelectorDefaultActivityTest {

    @Before
    fun store() {
        MediaStoreTestProvider.register()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The next button's double-tap guard keeps the last tap's time for the process; each test's clock starts anew.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** A picture on the device: a file (unless [write] is false) and its MediaStore row. */
    private fun image(name: String, write: Boolean = true, mime: String = "image/png"): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        if (write) file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaStoreTestProvider.add("images", "_data" to file.path, "mime_type" to mime, "_size" to 2000,
            "width" to 40, "height" to 60, "date_added" to 1)
        return file.path
    }

    private fun open(extras: Intent.() -> Unit): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureSelectorDefaultActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(PictureSelectorDefaultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Each test asks with a query of its own: the app keeps the last queries' results for the process. */
    private fun params(query: ImageQueryRequest) = RequestPicParams(query, maxSelect = 1)

    /** Taps the select mark of the first cell, then the toolbar's next button. */
    private fun pickFirstAndGoOn(activity: Activity) {
        val grid = find(activity.window.decorView)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.getChildAt(0).findViewById<View>(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(6).findViewById<View>(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedImageIsReturned() {
        val path = image("shot.png")
        val activity = open { putExtra("data_for_pic_builder", params(ImageQueryRequest(enableGif = false))) }
        pickFirstAndGoOn(activity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!
        assertEquals(path, picked.single().imageBean!!.pathBean!!.rawPath)
    }

    /** Only the GIF flag picks types: without it a photo is listed and a GIF is not, whatever the other flags. */
    @Test
    fun withoutTheGifFlagAPhotoIsListedAndAGifIsNot() {
        val path = image("photo.jpg", mime = "image/jpeg")
        image("moving.gif", mime = "image/gif")
        val activity = open { putExtra("data_for_pic_builder", params(ImageQueryRequest(enableCamera = false, enableCrop = false, enableGif = false))) }
        pickFirstAndGoOn(activity)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!
        assertEquals(path, picked.single().imageBean!!.pathBean!!.rawPath)
    }

    @Test
    fun imageWhoseFileIsGoneCannotBePicked() {
        image("gone.png", write = false)
        val activity = open { putExtra("data_for_pic_builder", params(ImageQueryRequest(enableCamera = false))) }
        pickFirstAndGoOn(activity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withCropParamsTheFirstPickedImageGoesToTheCrop() {
        val path = image("avatar.png")
        val activity = open {
            putExtra("data_for_pic_builder", params(ImageQueryRequest(enableEdit = false)))
            putExtra("data_for_pic_crop_builder", RequestPicCropParams(true, aspectRatioX = 1f, aspectRatioY = 1f))
        }
        pickFirstAndGoOn(activity)
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(path, crop.intent.getStringExtra(UCrop.EXTRA_INPUT_PATH))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutRequestParamsThePickerCloses() {
        val activity = open { }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** A folder picked in the title's folder window fills the grid with that folder's images. */
    @Test
    fun aPickedFolderShowsItsImages() {
        image("f1.png")
        image("f2.png")
        File(RuntimeEnvironment.getApplication().filesDir, "album").mkdir()
        image("album/f3.png")
        val activity = open { putExtra("data_for_pic_builder", params(ImageQueryRequest(enableCamera = false, enableEdit = false))) }
        activity.findViewById<View>(6).findViewById<View>(2).performClick()
        val folders = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        folders.layout(0, 0, 1080, folders.measuredHeight)
        // the rows: all images, then the folders by size: files (2), album (1)
        folders.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, find(activity.window.decorView)!!.adapter!!.itemCount)
    }

    /** ImagePick's image pick brings no builder params: the picker takes one image and hands it back as the result's data. */
    @Test
    fun anImagePickTakesOneImageAndHandsItBackAsTheResultData() {
        image("p1.png")
        image("p2.png")
        val activity = open { action = Intent.ACTION_PICK }
        val grid = find(activity.window.decorView)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        for (cell in 0..1) {
            grid.getChildAt(cell).findViewById<View>(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.findViewById<View>(6).findViewById<View>(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(activity).resultIntent
        val picked = result.getParcelableArrayListExtra<MediaResultBean>("data_for_media_result")!!.single()
        assertEquals(picked.imageBean!!.pathBean!!.rawPath, result.data!!.path)
    }

    /** A cell scrolled off and back, reattached from the cache without a rebind, still gets what its holder observes. */
    @Test
    fun aCellReattachedWithoutRebindStillGetsUpdates() {
        image("r1.png")
        val activity = open { putExtra("data_for_pic_builder", params(ImageQueryRequest(enableGif = false, enableCamera = false))) }
        val grid = find(activity.window.decorView)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val holder = grid.getChildViewHolder(grid.getChildAt(0)) as MVVMViewHolder
        val data = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        data.observe(holder, Observer { seen.add(it) })
        // as the grid calls them when the cell leaves the screen and comes back
        grid.adapter!!.onViewDetachedFromWindow(holder)
        grid.adapter!!.onViewAttachedToWindow(holder)
        data.value = "selected"
        assertEquals(listOf("selected"), seen)
    }

    @Test
    fun imageModelKeepsItsMediaFieldsThroughAParcel() {
        val model = LocalImageModel(filePath = "/thumb.png", picked = true).apply { id = 7; displayName = "/a.png"; width = 40; height = 60 }
        val parcel = Parcel.obtain().apply { model.writeToParcel(this, 0); setDataPosition(0) }
        val back = LocalImageModel.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(7L, "/a.png", 40, 60, model.key, "/thumb.png", true), listOf(back.id, back.displayName, back.width, back.height, back.key, back.filePath, back.picked))
    }

    private fun find(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
}
