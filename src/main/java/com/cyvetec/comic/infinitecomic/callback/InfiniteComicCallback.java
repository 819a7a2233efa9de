/*
 * Interface for anything that can report the id of a comic.
 */
package com.cyvetec.comic.infinitecomic.callback;

public interface InfiniteComicCallback {

    long getComicId();
}
