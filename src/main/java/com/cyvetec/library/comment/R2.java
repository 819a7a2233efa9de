package com.cyvetec.library.comment;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView annotations name, as constants
 * equal to the R ids.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int comment_emitter_view = R.id.comment_emitter_view;
        public static final int lockLayout = R.id.lockLayout;
        public static final int rootView = R.id.rootView;
    }
}
