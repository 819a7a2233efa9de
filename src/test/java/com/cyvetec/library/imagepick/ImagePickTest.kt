package com.cyvetec.library.imagepick

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.cyvetec.library.imagepick.utils.UriUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The avatar's pick, crop and compress chain, as the account screen runs it. */
@RunWith(RobolectricTestRunner::class)
class ImagePickTest {

    @Test
    fun pickedImageIsCroppedIntoTheProviderFileAndCompressed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(10) { it.toByte() }) }
        val cropIntent = Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picked), "image/*")
        shadowOf(activity.packageManager).addResolveInfoForIntent(cropIntent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "crop.app"; name = "crop.app.Crop" }
        })
        var result: File? = null
        ImagePick.pickImage(activity) { uri ->
            ImagePick.cropImage(activity, uri) { cropped ->
                ImagePick.compressImage(activity, File(UriUtil.getPathFromUri(activity, cropped)!!)) { result = it }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()

        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Uri.fromFile(picked), crop.intent.data)
        val output = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(activity.packageName + ".image_provider", output.authority)
        activity.contentResolver.openOutputStream(output)!!.use { it.write("cropped".toByteArray()) }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null)
        val deadline = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertNotNull(result)
        assertEquals("cropped", result!!.readText())
    }

    @Test
    fun cancelledPickStartsNoCrop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var called = false
        ImagePick.pickImage(activity) { called = true }
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!called && shadowOf(activity).nextStartedActivityForResult == null)
    }
}
