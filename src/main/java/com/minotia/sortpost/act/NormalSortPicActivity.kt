package com.minotia.sortpost.act

/**
 * The sort page opened with transition options below Lollipop: the same page, without the
 * translucent window.
 */
class NormalSortPicActivity : SortPicActivity()
