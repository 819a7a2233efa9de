/*
 * Services that SearchMainController exposes to every sub-controller: the host activity, the
 * shared data provider, the result presenter, view lookup in the activity, and lookup of sibling
 * controllers by their registered name.
 */
package com.cyvetec.librarysearch.refactor.controller;

import android.view.View;

import com.cyvetec.librarysearch.refactor.SearchDataProvider;
import com.cyvetec.librarysearch.refactor.presenter.SearchRltPresenter;
import com.cyvetec.librarysearch.view.SearchBaseActivity;

public interface SearchDelegate {

    SearchBaseActivity getActivity();

    SearchDataProvider getDataProvider();

    <T extends View> T findView(int id);

    SearchRltPresenter getRltPresenter();

    <C extends SearchBaseController> C findController(String name);

}
