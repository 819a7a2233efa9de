package com.cyvetec.library.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.base.ui.UIContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps a callback so it is not run for a page that is gone: calls made after the bound page
 * (activity, fragment, UIContext or a context wrapping an activity) finished are dropped (methods
 * with a result then return the type's default). The wrapper implements the callback's
 * interfaces; a callback that implements none is returned as it is.
 */
public final class CallbackUtil {

    private CallbackUtil() {
    }

    /**
     * The callback with nothing to outlive: calls pass through.
     */
    public static <T> T wrap(T callback) {
        return wrap(callback, null);
    }

    public static <T> T bindLifecycle(T callback) {
        return wrap(callback, null);
    }

    public static <T> T bindToContext(T callback, Object context) {
        return wrap(callback, context);
    }

    @SuppressWarnings("unchecked")
    public static <T> T wrap(final T callback, final Object context) {
        if (callback == null || context == null) {
            return callback;
        }
        Class<?>[] interfaces = allInterfaces(callback.getClass());
        if (interfaces.length == 0) {
            return callback;
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return callback.toString();
                    }
                }
                if (!isAlive(context)) {
                    return defaultValue(method.getReturnType());
                }
                try {
                    return method.invoke(callback, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (T) Proxy.newProxyInstance(callback.getClass().getClassLoader(), interfaces, handler);
    }

    static boolean isAlive(Object context) {
        if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            return fragment.isAdded() && !fragment.isRemoving() && isAlive(fragment.getActivity());
        }
        if (context instanceof UIContext) {
            Activity activity = ((UIContext<?>) context).activity();
            if (activity != context) {
                return isAlive(activity);
            }
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (context instanceof ContextWrapper && !(context instanceof android.app.Application)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base != null && base != context) {
                return isAlive(base);
            }
        }
        return context != null;
    }

    private static Class<?>[] allInterfaces(Class<?> type) {
        Set<Class<?>> result = new LinkedHashSet<>();
        List<Class<?>> queue = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            queue.add(c);
        }
        while (!queue.isEmpty()) {
            Class<?> c = queue.remove(0);
            for (Class<?> i : c.getInterfaces()) {
                if (result.add(i)) {
                    queue.add(i);
                }
            }
        }
        return result.toArray(new Class<?>[0]);
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
