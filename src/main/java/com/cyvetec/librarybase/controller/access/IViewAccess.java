package com.cyvetec.librarybase.controller.access;

import android.view.View;

/**
 * Gives controllers the views of the page they belong to.
 */
public interface IViewAccess {

    <T extends View> T findViewById(int id);
}
