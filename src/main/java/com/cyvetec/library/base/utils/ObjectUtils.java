package com.cyvetec.library.base.utils;

import java.util.Arrays;

/**
 * Helpers for equals/hashCode.
 */
public class ObjectUtils {

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
