package com.cyvetec.client.library.gaea.offline.bundle;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int resource_apple = 0x7f080564;
        public static final int resource_facebook = 0x7f080565;
        public static final int resource_google = 0x7f080566;
        public static final int resource_kkcomics_logo = 0x7f080567;
        public static final int resource_kkcomics_text = 0x7f080568;

        private drawable() {
        }
    }
}
