/*
 * Defines a callback with one method that takes no arguments and returns nothing.
 */
package com.cyvetec.comic.ui.fragment.ipage;

public interface Action {
    void doAction();
}
