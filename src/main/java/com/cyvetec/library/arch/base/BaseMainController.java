package com.cyvetec.library.arch.base;

/**
 * The entry of a page's arch unit. The page's binding registers it with ReflectRelationHelper and
 * then calls onInit, where the subclass's binding creates its modules.
 */
public class BaseMainController<T> {

    public void onInit() {
    }
}
