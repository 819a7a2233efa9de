/*
 * Base for search result rows: the constructor reads its Context from
 * controller.getDelegate().getActivity(), so the controller and its delegate must be ready when a
 * holder is made, and subclasses fill the row in bind(ViewData).
 */
package com.cyvetec.librarysearch.refactor.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.librarysearch.refactor.controller.ISearchAdapterController;
import com.cyvetec.librarysearch.view.ViewData;

public abstract class SearchBaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected ISearchAdapterController controller;

    public SearchBaseViewHolder(ISearchAdapterController controller, View itemView) {
        super(itemView);
        context = controller.getDelegate().getActivity();
        this.controller = controller;
    }

    public abstract void bind(ViewData viewData);
}
