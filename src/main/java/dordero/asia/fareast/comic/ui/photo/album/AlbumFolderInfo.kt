package dordero.asia.fareast.comic.ui.photo.album

import java.io.File

/**
 * A folder of the device's album: its name and the picture shown for it.
 */
class AlbumFolderInfo(val name: String, val cover: File?)
