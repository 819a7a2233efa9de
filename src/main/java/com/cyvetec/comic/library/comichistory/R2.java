package com.cyvetec.comic.library.comichistory;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView and @OnClick annotations name, as
 * constants equal to the R ids.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int delete = R.id.delete;
        public static final int pullToLoadLayout = R.id.pullToLoadLayout;
        public static final int recycler_view = R.id.recycler_view;
        public static final int select_all = R.id.select_all;
        public static final int view_bottom = R.id.view_bottom;
    }
}
