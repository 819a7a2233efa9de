package com.cyvetec.library.businessbase.mvp.parseannotation;

import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.businessbase.mvp.BaseView;
import com.cyvetec.library.businessbase.mvp.BindP;
import com.cyvetec.library.businessbase.mvp.BindV;
import com.cyvetec.library.businessbase.mvp.IBindP;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binds a page's presenters: every field marked @BindP (or @IBindP) gets a new presenter, whose
 * mvpView and @BindV fields are set to the page, and which is handed to the page's addPresent.
 */
public class ParasBindPAnnotation {

    public static void bind(Object host) {
        if (host == null) {
            return;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                Class<?> presentClass = null;
                IBindP iBindP = field.getAnnotation(IBindP.class);
                if (iBindP != null) {
                    presentClass = iBindP.value();
                } else if (field.isAnnotationPresent(BindP.class)) {
                    presentClass = field.getType();
                }
                if (presentClass == null) {
                    continue;
                }
                try {
                    Object present = presentClass.getDeclaredConstructor().newInstance();
                    if (present instanceof BasePresent) {
                        if (host instanceof BaseView) {
                            ((BasePresent) present).setMvpView((BaseView) host);
                        }
                        bindViews(present, host);
                        addPresent(host, (BasePresent) present);
                    }
                    field.setAccessible(true);
                    field.set(host, present);
                } catch (Exception e) {
                    LogUtils.e("ParasBindPAnnotation", e, "can't bind " + presentClass.getName() + " to " + c.getName());
                }
            }
        }
    }

    private static void bindViews(Object present, Object host) throws IllegalAccessException {
        for (Class<?> c = present.getClass(); c != null && c != Object.class && c != BasePresent.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(BindV.class) && field.getType().isInstance(host)) {
                    field.setAccessible(true);
                    field.set(present, host);
                }
            }
        }
    }

    private static void addPresent(Object host, BasePresent present) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals("addPresent") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(present)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(host, present);
                        return;
                    } catch (Exception e) {
                        LogUtils.e("ParasBindPAnnotation", e, "addPresent failed");
                        return;
                    }
                }
            }
        }
    }
}
