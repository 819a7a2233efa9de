package com.cyvetec.library.search;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView annotations name, as constants
 * equal to the R ids.
 */
public final class R2 {

    public static final class id {
        public static final int mEnableGestureRecyclerView = R.id.mEnableGestureRecyclerView;
        public static final int img_search_delete = R.id.img_search_delete;
    }
}
