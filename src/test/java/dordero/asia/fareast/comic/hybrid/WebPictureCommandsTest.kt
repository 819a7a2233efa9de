package dordero.asia.fareast.comic.hybrid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.storage.kv.SharePrefUtil
import com.dordero.northus.eng.R
import com.google.gson.Gson
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView
import dordero.asia.fareast.comic.hybrid.protocol.kkaction.WebEvent
import java.io.File
import kkhost.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Image picks from a web page: the page's album, camera and upload commands (kkmh.call with the bridge's
 * names "album", "camera", "uploadFile"; the older bridge's "cameraUpload") open the app's image
 * pick and answer with the picked image.
 */
@RunWith(RobolectricTestRunner::class)
class WebPictureCommandsTest {

    private lateinit var host: AppHost
    private lateinit var page: WebView
    private val answers = ArrayList<String>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Before
    fun start() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication())
        SharePrefUtil.setWelcomeDialogShown()
        host = AppHost().launch()
        host.waitFor(4000)
        val action = Gson().fromJson("{\"action_type\":18,\"hybrid_url\":\"https://www.kkmh.com/h5/act\",\"target_title\":\"Page\"}",
            ParcelableNavActionModel::class.java)
        NavActionHandler.Builder(host.top(), action).execute()
        host.settle()
        val content = (host.top() as KKHybridActivity).findViewById<ViewGroup>(R.id.hybrid_content)
        page = (content.getChildAt(0) as ChromeWebView).webView
    }

    /** Runs the main looper task by task, keeping each answer the page's callback cb gets. */
    private fun answersUntil(count: Int): List<JSONObject> {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 5000
        while (answers.size < count && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            val last = shadowOf(page).lastEvaluatedJavascript
            if (last != null && last.startsWith("cb('") && answers.lastOrNull() != last) answers.add(last)
        }
        return answers.map { JSONObject(it.substring(4, it.length - 2)) }
    }

    private fun call(event: String, params: String) =
        (shadowOf(page).getJavascriptInterface("kkmh") as WebEvent).call(event, "cb", params)

    /** The older bridge's command, loaded as the page's script would. */
    private fun load(command: String, params: String) =
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "kkmhhybrid://$command?callback=cb&param=" + Uri.encode(params))

    /** Answers the pick the command started with file. */
    private fun pick(file: File) {
        val web = host.top()
        var started = shadowOf(web).nextStartedActivityForResult
        val deadline = System.currentTimeMillis() + 5000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(web).nextStartedActivityForResult
        }
        assertEquals(Intent.ACTION_PICK, started!!.intent.action)
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun png(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun albumAnswersWithThePickedImage() {
        call("album", "{\"key\":\"a\",\"type\":[\"png\"]}")
        pick(png("shot.png"))
        val data = answersUntil(1)[0].getJSONObject("data")
        assertEquals("a", data.getString("key"))
        assertEquals(0, data.getInt("status"))
        assertEquals("image/png", data.getString("mime_type"))
        assertEquals(30, data.getInt("width"))
        assertEquals(20, data.getInt("height"))
    }

    @Test
    fun cameraAnswersThePickedImageAndAMissingFileAsAnError() {
        call("camera", "{\"key\":\"c\"}")
        pick(png("camera.png"))
        val data = answersUntil(1)[0].getJSONObject("data")
        assertEquals("c", data.getString("key"))
        assertEquals(30, data.getInt("width"))

        call("camera", "{\"key\":\"c\"}")
        pick(File(RuntimeEnvironment.getApplication().cacheDir, "gone.png"))
        assertEquals(600, answersUntil(2)[1].getInt("code"))
    }

    @Test
    fun uploadOpensThePickAndAnswersTheStoredUrlOrAFailure() {
        call("uploadFile", "{\"key\":\"u\",\"size\":1000,\"type\":[\"png\"],\"space\":\"post\"}")
        assertEquals(2, answersUntil(1)[0].getJSONObject("data").getInt("status"))
        pick(png("up.png"))
        // Picked (4), then the upload's answer (0) with the stored picture's URL.
        val data = answersUntil(3).map { it.getJSONObject("data") }
        assertEquals(listOf(2, 4, 0), data.map { it.getInt("status") })
        assertTrue(data[2].getString("qinniu_key").contains("/upload/image/"))

        // a file that is gone fails the upload (1)
        call("uploadFile", "{\"key\":\"u\",\"size\":1000,\"type\":[\"png\"],\"space\":\"post\"}")
        answersUntil(4)
        pick(File(RuntimeEnvironment.getApplication().cacheDir, "gone.png"))
        assertEquals(listOf(2, 4, 1), answersUntil(6).drop(3).map { it.getJSONObject("data").getInt("status") })
    }

    @Test
    fun uploadTakesTypesWrittenWithADot() {
        call("uploadFile", "{\"key\":\"u\",\"size\":1000,\"type\":[\".png\",\"PNG\"],\"space\":\"post\"}")
        pick(png("dot.png"))
        assertEquals(listOf(4, 0), answersUntil(2).map { it.getJSONObject("data").getInt("status") })
    }

    @Test
    fun cameraUploadAnswersTheStoredUrlOrAFailure() {
        load("cameraUpload", "{\"key\":\"k\"}")
        pick(png("snap.png"))
        val data = answersUntil(1)[0].getJSONObject("data")
        assertEquals(listOf("k", 0), listOf(data.getString("key"), data.getInt("status")))
        assertTrue(data.getString("qinniu_key").contains("/upload/image/"))

        load("cameraUpload", "{\"key\":\"k\"}")
        pick(File(RuntimeEnvironment.getApplication().cacheDir, "gone.png"))
        assertEquals(1, answersUntil(2)[1].getJSONObject("data").getInt("status"))
    }

    @Test
    fun uploadRefusesAnEmptySpace() {
        call("uploadFile", "{\"key\":\"u\",\"size\":1000,\"type\":[\"png\"],\"space\":\"\"}")
        assertEquals(400, answersUntil(1)[0].getInt("code"))
    }
}
