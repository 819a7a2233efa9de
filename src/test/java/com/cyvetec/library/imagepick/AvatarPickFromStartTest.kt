package com.cyvetec.library.imagepick

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity
import com.minotia.MediaStoreTestProvider
import com.minotia.localpic.default_pic.PictureSelectorDefaultActivity
import java.io.File
import java.net.URL
import kkhost.FreshInstallBase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The avatar's pick from the start: My, the avatar, the profile editor's avatar: ImagePick's image pick opens the
 * app's own picker; the picked image is cropped (by the device's crop app), compressed, uploaded to the
 * storage and, on "Done", saved as the user's avatar.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarPickFromStartTest : FreshInstallBase() {

    /** The device's crop app: writes the picked image, halved, to the output it is given. */
    class DeviceCropApp : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val source = BitmapFactory.decodeFile(intent.data!!.path)
            contentResolver.openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use {
                Bitmap.createScaledBitmap(source, source.width / 2, source.height / 2, true).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    @Test
    fun avatarIsPickedInTheAppsPickerThenCroppedUploadedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        MediaStoreTestProvider.register()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "me.png")
        photo.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaStoreTestProvider.add("images", "_data" to photo.path, "mime_type" to "image/png", "_size" to 2000,
            "width" to 80, "height" to 60, "date_added" to 1)
        val crop = ComponentName(app, DeviceCropApp::class.java)
        shadowOf(app.packageManager).addActivityIfNotPresent(crop)
        shadowOf(app.packageManager).addIntentFilterForActivity(crop,
            IntentFilter("com.android.camera.action.CROP").apply { addCategory("android.intent.category.DEFAULT"); addDataType("image/*") })

        val host = SignInTest.signIn("mira@example.com")
        host.tap("My")
        host.tap("avatar_content")
        host.tap("mIVHeader")
        val picker = host.top()
        assertTrue(picker is PictureSelectorDefaultActivity)

        val grid = find(picker.window.decorView) { it is RecyclerView } as RecyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).findViewById<View>(2).performClick()
        picker.findViewById<View>(6).findViewById<View>(3).performClick()
        host.waitFor(3000)

        assertTrue(host.top() is EditDataActivity)
        // the crop's output, handed to the compress and the upload (under Luban's 100 KB floor it goes on as it is)
        val cropped = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles { f -> f.name.startsWith("CROP_") }!!.single()
        assertEquals(40, BitmapFactory.decodeFile(cropped.path).width)

        // the upload stored it, and "Done" saves its URL as the avatar
        host.tap("mTVBtText")
        host.waitFor(3000)
        val avatar = AccountManager.getSignUserInfo().avatar_url
        assertTrue(avatar, avatar.contains("/upload/image/"))
        assertArrayEquals(cropped.readBytes(), URL(avatar).readBytes())
        assertTrue(host.top() !is EditDataActivity)
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
