/*
 * Gives the result adapter the shared search delegate and the RecyclerViewImpHelper of the result
 * list.
 */
package com.cyvetec.librarysearch.refactor.controller;

import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;

public interface ISearchAdapterController {

    SearchDelegate getDelegate();

    RecyclerViewImpHelper getImpHelper();
}
