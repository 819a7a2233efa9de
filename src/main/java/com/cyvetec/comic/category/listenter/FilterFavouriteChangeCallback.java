package com.cyvetec.comic.category.listenter;

/**
 * Told when the "followed only" filter row of a category grid is toggled.
 */
public interface FilterFavouriteChangeCallback {

    void onFavouriteChanged(boolean isFavourite);
}
