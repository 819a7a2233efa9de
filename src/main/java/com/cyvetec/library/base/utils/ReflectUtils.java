package com.cyvetec.library.base.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Reflection helpers that answer null instead of throwing, so optional modules can be looked up by
 * name.
 */
public class ReflectUtils {

    /**
     * The no-argument constructor of the named class, or null when the class is not in the build.
     */
    public static Constructor<?> getConstructor(String className) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(Constructor<?> constructor) {
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value of the named field of target, looked up on clazz and its superclasses.
     */
    public static Object getFieldValue(Class<?> clazz, Object target, String fieldName) {
        if (clazz == null || target == null || fieldName == null) {
            return null;
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
