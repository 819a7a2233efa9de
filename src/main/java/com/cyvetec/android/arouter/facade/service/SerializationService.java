package com.cyvetec.android.arouter.facade.service;

import com.cyvetec.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

/**
 * Turns a serialized route parameter back into an object of the given type.
 */
public interface SerializationService extends IProvider {

    <T> T parseObject(String input, Type clazz);
}
