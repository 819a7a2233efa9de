package com.cyvetec.pay.comic.api

/**
 * Marks a view as a comic pay layer (the one tagged "BaseLayer" over the reader).
 */
interface IComicLayer
