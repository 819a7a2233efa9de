package dordero.asia.fareast.comic.ui.photo.album

/**
 * The album screen, told by its grids when a picture or a folder is chosen.
 */
interface AlbumView {
    fun onImageSelected(imageInfo: ImageInfo)

    fun onFolderSelected(folder: AlbumFolderInfo?)
}
