/*
 * Declares a marker type with no members for implementers to supply.
 */
package com.cyvetec.comic.business.find.recmd2.holder

interface EnableBannerLoopListener
