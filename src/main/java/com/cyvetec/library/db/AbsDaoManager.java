package com.cyvetec.library.db;

import androidx.room.RoomDatabase;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 持有一个 Room 数据库，按 DAO 类型取出数据库里对应的 DAO
 */
public abstract class AbsDaoManager<T> {
    private final RoomDatabase database;
    private final Map<Class<?>, Object> daos = new ConcurrentHashMap<>();

    protected AbsDaoManager(RoomDatabase database) {
        this.database = database;
    }

    public RoomDatabase getDatabase() {
        return database;
    }

    /**
     * 调用数据库中返回该 DAO 类型的无参方法（生成的 *_Impl 实现这些方法）
     */
    @SuppressWarnings("unchecked")
    public <D> D getDao(Class<D> daoClass) {
        Object dao = daos.get(daoClass);
        if (dao != null) {
            return (D) dao;
        }
        for (Class<?> c = database.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length == 0 && daoClass.equals(method.getReturnType())
                        && !java.lang.reflect.Modifier.isAbstract(method.getModifiers())) {
                    try {
                        method.setAccessible(true);
                        dao = method.invoke(database);
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot get dao " + daoClass.getName(), e);
                    }
                    if (dao != null) {
                        daos.put(daoClass, dao);
                        return (D) dao;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no dao " + daoClass.getName() + " in " + database.getClass().getName());
    }
}
