package com.cyvetec.comic.lib.message;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView annotations name, as constants
 * equal to the R ids.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int recycler_messages = R.id.recycler_messages;
        public static final int refresh_layout = R.id.refresh_layout;
    }
}
