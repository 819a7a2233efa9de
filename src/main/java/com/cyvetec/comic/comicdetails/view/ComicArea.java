package com.cyvetec.comic.comicdetails.view;

/**
 * The part of the reader's screen a tap or a scroll lands in: the upper (or left) band, the centre,
 * or the lower (or right) band.
 */
public enum ComicArea {
    UP_OR_LEFT,
    CENTER,
    DOWN_OR_RIGHT
}
