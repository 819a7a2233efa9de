/*
 * Reads typed route parameters from a Bundle. Each getter first asks isParamAbsent whether the key
 * holds a non-null value, then converts that value. The verify flag picks how failure is handled:
 * true throws ParamMissingException when the key is absent, or ParamFormatException when the value
 * cannot be converted; false returns the caller's default. String values become objects through
 * the shared serializationService, and getParcelable hands strings on to getObject.
 * mergeQueryIntoExtras builds the Bundle these getters read by folding an Intent's URI query into
 * its extras.
 */
package com.cyvetec.android.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.cyvetec.android.arouter.exception.ParamFormatException;
import com.cyvetec.android.arouter.exception.ParamMissingException;
import com.cyvetec.android.arouter.facade.service.SerializationService;
import com.cyvetec.android.arouter.launcher.ARouter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

public class ParamParser {
    /**
     * Set once, when this class is initialized. If navigation gives null, the parseObject call in
     * getObject throws, the catch there logs it, and the caller gets the default or
     * ParamFormatException.
     */
    public static SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

    /**
     * 判断{@param key}对应的数据是否不存在
     * 如果不存在且{@param verify}为true则抛出{@link ParamMissingException}
     */
    private static boolean isParamAbsent(Bundle bundle, String key, boolean verify) {
        // A null bundle and a key mapped to null both count as absent. As a result, the getters
        // below can call bundle.get without a null check.
        if ((bundle != null ? bundle.get(key) : null) == null) {
            if (verify) {
                throw new ParamMissingException(key);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 依次按{@param keys}获取long数据，返回第一个存在的值；只有最后一个key会校验并使用默认值
     */
    public static Long getLongFirstOf(Bundle bundle, String[] keys, boolean verify, Long defaultValue) {
        for (int i = 0; i < keys.length; i++) {
            // Only the last key may throw or fall back to the caller's default. With keys
            // {"id","uid"}, an absent or unparseable "id" yields null and the loop moves on to
            // "uid".
            boolean internalVerify = (verify && i == keys.length - 1);
            Long internalDefaultValue = (i == keys.length - 1) ? defaultValue : null;
            Long res = getLong(bundle, keys[i], internalVerify, internalDefaultValue);
            if (res != null) {
                return res;
            }
        }
        // Reached only when keys is empty or every key gave null. An empty array returns
        // defaultValue without any verification.
        return defaultValue;
    }

    /**
     * 获取参数{@param key}对应的long数据，参数{@param verify}控制是否抛出异常
     */
    public static Long getLong(Bundle bundle, String key, boolean verify, Long defaultValue) {
        if (isParamAbsent(bundle, key, verify)) {
            return defaultValue;
        }

        Object obj = bundle.get(key);
        if (obj instanceof Long) {
            return (Long) obj;
        }
        try {
            // Non-Long values are parsed from their text. Integer 7 becomes "7", giving 7L. Double
            // 1.5 becomes "1.5", which throws NumberFormatException.
            return Long.parseLong(String.valueOf(obj));
        } catch (Exception e) {
            if (verify) {
                throw new ParamFormatException(key, e.getMessage());
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * 获取{@param key}对应的数据，该数据实现了{@link Parcelable}
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, boolean verify,
                                                         Type parcelableType, T defaultValue) {
        if (isParamAbsent(bundle, key, verify)) {
            return defaultValue;
        }

        Object obj = bundle.get(key);
        Class cls;
        // Generic types are reduced to their raw class. Any Type that is neither a Class nor a
        // ParameterizedType fails the cast.
        if (!(parcelableType instanceof Class)) {
            cls = (Class) ((ParameterizedType) parcelableType).getRawType();
        } else {
            cls = (Class) parcelableType;
        }
        if (cls.isAssignableFrom(obj.getClass())) {
            return (T) obj;
        }

        if (obj instanceof String) {
            // Re-reads the same key and parses it as the raw class, so a failed parse follows the
            // verify rules of getObject.
            return (T) getObject(bundle, key, verify, cls, defaultValue);
        } else {
            if (verify) {
                throw new ParamFormatException(key, obj);
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * 获取{@param key}对应的数据
     */
    public static <T> T getObject(Bundle bundle, String key, boolean verify,
                                  Type objectType, T defaultValue) {

        if (isParamAbsent(bundle, key, verify)) {
            return defaultValue;
        }

        Object obj = bundle.get(key);
        // Only String values are parsed. Any other object fails the format check, even when it
        // already has the requested type.
        if (obj instanceof String) {
            try {
                Object result = serializationService.parseObject((String) obj, objectType);
                // A null parse result is treated the same as an exception.
                if (result != null) {
                    return (T) result;
                }
            } catch (Exception e) {
                Log.e("ParamParser", String.valueOf(e.getMessage()), e);
            }
        }

        if (verify) {
            throw new ParamFormatException(key, obj);
        } else {
            return defaultValue;
        }
    }

    public static Bundle mergeQueryIntoExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queryParamsNames = data.getQueryParameterNames();
            for (String paramKey : queryParamsNames) {
                // Each query parameter is stored as a String and replaces any extra with the same
                // key. For a key repeated in the query, getQueryParameter returns its first value.
                bundle.putString(paramKey, data.getQueryParameter(paramKey));
            }
        }
        return bundle;
    }
}
