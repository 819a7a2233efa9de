/*
 * Stores the delegate and copies the delegate's activity into the inherited field, which the
 * lifecycle helpers need.
 */
package com.cyvetec.librarysearch.refactor.controller;

public abstract class SearchBaseController extends AbsSearchController {

    protected SearchDelegate delegate;

    public SearchBaseController(SearchDelegate controller) {
        this.delegate = controller;
        this.activity = delegate.getActivity();
    }


}
