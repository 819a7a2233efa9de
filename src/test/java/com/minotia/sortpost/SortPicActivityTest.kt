package com.minotia.sortpost

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.R
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaResultPathBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.sortpost.grouppic.SortGroupPicBottomAdapter
import com.minotia.sortpost.longpic.SortLongPicAdapter
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A picker hands its picked images to the sort page (SortPicActivity.start); the page
 * reorders, deletes, sets the cover, shows long images in slices and hands the result back.
 */
@RunWith(RobolectricTestRunner::class)
class SortPicActivityTest {

    @Before
    fun clock() {
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // FileProvider keeps each authority's folders for the process; each test's files folder is new.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** A picked picture of the given size: its file and the result bean a picker hands on. */
    private fun picture(name: String, width: Int, height: Int): MediaResultBean {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return MediaResultBean(MediaResultBean.ImageBean(key = name, width = width, height = height, mimeType = "image/jpeg",
            pathBean = MediaResultPathBean(rawPath = file.path)))
    }

    /** Starts the sort page as a picker's "next" does and opens what it started. */
    private fun open(images: List<MediaResultBean>, postType: Int, cover: MediaResultBean? = null, index: Int = 0): Activity {
        val picker = Robolectric.buildActivity(Activity::class.java).setup().get()
        SortPicActivity.start(picker, ArrayList(images), postType, true, index, cover, null, 12)
        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(12, started.requestCode)
        val page = Robolectric.buildActivity(SortPicActivity::class.java, started.intent).setup().get()
        layout(page)
        return page
    }

    private fun layout(page: Activity) {
        val root = page.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun result(page: Activity): List<String> =
        shadowOf(page).resultIntent.getParcelableArrayListExtra<MediaResultBean>("result_data")!!.map { it.imageBean!!.key!! }

    /** A tap on the picture shows the bars (the group page's thumbnail strip). */
    private fun showBars(page: Activity) {
        tap(page.findViewById<ViewPager>(R.id.viewPager).getChildAt(0))
        layout(page)
    }

    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun groupImagesAreReorderedDeletedAndHandedBack() {
        val page = open(listOf(picture("a.jpg", 40, 40), picture("b.jpg", 40, 40), picture("c.jpg", 40, 40)), 8)
        showBars(page)
        val strip = page.findViewById<RecyclerView>(R.id.dragRecycleView)
        val adapter = strip.adapter as SortGroupPicBottomAdapter
        // A drag from the first to the second place, as the touch helper reports it.
        adapter.onItemSelected(0)
        adapter.onItemMove(0, 1)
        adapter.onItemClear(1)
        layout(page)
        assertEquals("1/3", page.findViewById<android.widget.TextView>(R.id.tvImageIndex).text.toString())
        tap(strip.getChildAt(2).findViewById(R.id.image_close))
        assertEquals(2, page.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        tap(page.findViewById(R.id.nextView))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(listOf("b.jpg", "a.jpg"), result(page))
        assertTrue(page.isFinishing)
    }

    @Test
    fun deletingTheLastGroupImageClosesThePage() {
        val page = open(listOf(picture("only.jpg", 40, 40)), 8)
        showBars(page)
        val strip = page.findViewById<RecyclerView>(R.id.dragRecycleView)
        tap(strip.getChildAt(0).findViewById(R.id.image_close))
        assertEquals(-3, shadowOf(page).resultCode)
        assertEquals(emptyList<String>(), result(page))
    }

    @Test
    fun theChosenCoverIsHandedBackWithItsPlaceAndTheListKept() {
        val images = listOf(picture("p1.jpg", 40, 40), picture("p2.jpg", 40, 40), picture("p3.jpg", 40, 40))
        val page = open(images, 8, cover = images[0])
        val pager = page.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.item_btn_covered).visibility)
        pager.currentItem = 2
        tap(page.findViewById(R.id.item_btn_tocover))
        pager.currentItem = 1
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.item_btn_tocover).visibility)
        tap(page.findViewById(R.id.item_btn_tocover))
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val back = shadowOf(page).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(1, back.getIntExtra("result_cover_data_pos", -1))
        assertEquals("p2.jpg", back.getParcelableExtra<MediaResultBean>("result_cover_data")!!.imageBean!!.key)
        assertEquals(listOf("p1.jpg", "p2.jpg", "p3.jpg"), result(page))
    }

    @Test
    fun coverPageOpensWithNoImages() {
        val page = open(emptyList(), 8, cover = picture("none.jpg", 40, 40))
        assertEquals(0, page.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.item_btn_tocover).visibility)
    }

    @Test
    fun longImageIsShownInSlicesAndMovedDown() {
        // 100 x 350: a long image, cut into square slices of the page's width (a parent and 3 slices).
        val page = open(listOf(picture("long.jpg", 100, 350), picture("square.jpg", 100, 100)), 7)
        val list = page.findViewById<RecyclerView>(R.id.sort_post_long_pic_recyclerview)
        assertEquals(5, list.adapter!!.itemCount)
        // The long image's row: its option bar's second button moves it below the square one.
        val options = ((list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(1) as ViewGroup)
        tap(options.getChildAt(1))
        layout(page)
        assertEquals(SortLongPicAdapter.TYPE_IMAGE, list.adapter!!.getItemViewType(0))
        tap(page.findViewById(R.id.nextView))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(listOf("square.jpg", "long.jpg"), result(page))
    }

    @Test
    fun hidingTheBarsOfALongImageTurnsThePageBlackAgain() {
        val page = open(listOf(picture("tall.jpg", 100, 350), picture("low.jpg", 100, 100)), 7)
        val row = page.findViewById<RecyclerView>(R.id.sort_post_long_pic_recyclerview).findViewHolderForAdapterPosition(0)!!.itemView
        tap(row)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(row)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Color.BLACK, (page.findViewById<View>(R.id.rLayoutContainer).background as ColorDrawable).color)
    }

    @Test
    fun shortImagesAreNotEnoughForALongPost() {
        val page = open(listOf(picture("s1.jpg", 100, 100), picture("s2.jpg", 100, 150)), 7)
        tap(page.findViewById(R.id.nextView))
        assertFalse(page.isFinishing)
        assertNull(shadowOf(page).resultIntent)
    }
}
