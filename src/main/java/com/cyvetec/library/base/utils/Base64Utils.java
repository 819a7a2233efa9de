package com.cyvetec.library.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text helpers.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Decodes Base64 (standard or URL-safe alphabet, padding optional) to UTF-8 text.
     */
    public static String decode(String encoded) {
        String standard = encoded.replace('-', '+').replace('_', '/');
        return new String(Base64.decode(standard, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
