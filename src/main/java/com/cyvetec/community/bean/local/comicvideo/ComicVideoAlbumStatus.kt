/*
 * Maps an album's integer status to a named state with a description and a display prefix.
 */
package com.cyvetec.community.bean.local.comicvideo

/**
 * Desc 漫剧status状态
 */
enum class ComicVideoAlbumStatus(
    val status:Int,
    val desc:String,
    val showText:String) {
    Unkown(0,"未知状态", "更新至第"),
    Coming(1,"即将上线", "更新至第"),
    Normal(2,"正常", "更新至第"),
    End(3,"完结", "共"),
    Stop(4,"停更", "更新至第");

    companion object{
        /**
         * Unmatched codes, such as 9, return Unkown.
         */
        fun enumOf(i:Int) :ComicVideoAlbumStatus {
            values().forEach {
                if (it.status ==i) return it
            }
            return Unkown
        }
    }
}
