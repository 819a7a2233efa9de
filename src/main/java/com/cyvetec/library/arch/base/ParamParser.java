package com.cyvetec.library.arch.base;

import android.content.Intent;
import android.os.Bundle;

import com.cyvetec.library.base.utils.GsonUtil;

/**
 * Reads a page's launch parameter from its intent: the extra itself when it is of the asked type
 * (Parcelable / Serializable), or the object parsed from it when it is a JSON string.
 */
public final class ParamParser {

    private ParamParser() {
    }

    public static <T> T parse(Intent intent, String key, Class<T> clazz) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get(key);
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        if (value instanceof String) {
            return GsonUtil.fromJson((String) value, clazz);
        }
        return null;
    }
}
