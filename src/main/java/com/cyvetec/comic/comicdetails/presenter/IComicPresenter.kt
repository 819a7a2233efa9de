package com.cyvetec.comic.comicdetails.presenter

import androidx.lifecycle.LifecycleObserver

/**
 * A reader presenter: it follows its page's lifecycle.
 */
interface IComicPresenter : LifecycleObserver
