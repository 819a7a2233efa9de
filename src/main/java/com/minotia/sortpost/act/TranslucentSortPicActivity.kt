package com.minotia.sortpost.act

/**
 * The sort page opened with a shared-element transition (Lollipop and above): the same page, on a
 * translucent window theme so the picker shows through while the picture flies in.
 */
class TranslucentSortPicActivity : SortPicActivity()
