package dordero.asia.fareast.comic.ui.photo.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.dordero.northus.eng.R
import dordero.asia.fareast.comic.ui.adapter.AlbumImageAdapter
import java.io.File

/**
 * The device's album: the pictures of MediaStore that the AlbumParam allows, newest first, in the
 * album grid; a picture the grid accepts is handed back to the starter (parseResult reads it).
 */
class AlbumActivity : BaseActivity(), AlbumView {

    private lateinit var param: AlbumParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        param = intent.getSerializableExtra(EXTRA_PARAM) as? AlbumParam ?: AlbumParam.create()
        val grid = findViewById<RecyclerView>(R.id.album_images)
        grid.layoutManager = GridLayoutManager(this, 4)
        grid.adapter = AlbumImageAdapter(this, queryImages(param)).apply { setAlbumParam(param) }
    }

    private fun queryImages(param: AlbumParam): List<ImageInfo> {
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        if (param.types.isNotEmpty()) {
            where.add(param.types.joinToString(" OR ", "(", ")") { "${MediaStore.Images.Media.MIME_TYPE} = ?" })
            param.types.forEach { args.add("image/" + if (it == "jpg") "jpeg" else it) }
        }
        if (param.maxFileSize > 0) {
            where.add("${MediaStore.Images.Media.SIZE} <= ?")
            args.add(param.maxFileSize.toString())
        }
        if (param.maxWidth > 0) {
            where.add("${MediaStore.Images.Media.WIDTH} <= ?")
            args.add(param.maxWidth.toString())
        }
        val images = ArrayList<ImageInfo>()
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE),
                where.joinToString(" AND ").ifEmpty { null }, args.toTypedArray(),
                MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) {
                val path = it.getString(0) ?: continue
                if (File(path).exists()) images.add(ImageInfo(path, it.getString(1)))
            }
        }
        return images
    }

    private fun pick(image: ImageInfo) {
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_RESULT, arrayListOf(image)))
        finish()
    }

    override fun onImageSelected(imageInfo: ImageInfo) {
        if (!param.multiSelect) pick(imageInfo)
    }

    /** The album shows all folders at once; no folder list is offered. */
    override fun onFolderSelected(folder: AlbumFolderInfo?) {
    }

    companion object {
        const val REQUEST_CODE = 0x3a1b
        private const val EXTRA_PARAM = "album_param"
        private const val EXTRA_RESULT = "album_result"

        /** Opens the album; selected lists the pictures already chosen (none here: single pick). */
        @JvmStatic
        fun start(activity: Activity, param: AlbumParam, selected: ArrayList<ImageInfo>) {
            activity.startActivityForResult(Intent(activity, AlbumActivity::class.java).putExtra(EXTRA_PARAM, param), REQUEST_CODE)
        }

        /** The pictures picked, or null when the result is not the album's or nothing was picked. */
        @JvmStatic
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): ArrayList<ImageInfo>? {
            if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return null
            return data?.getParcelableArrayListExtra(EXTRA_RESULT)
        }
    }
}
