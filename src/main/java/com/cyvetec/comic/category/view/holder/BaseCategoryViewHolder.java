package com.cyvetec.comic.category.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.category.listenter.ICategoryAdapterController;
import com.cyvetec.library.arch.rv.ViewItemData;

import butterknife.ButterKnife;

/**
 * Row of a category grid: views are bound with ButterKnife, and bindData shows one item.
 */
public abstract class BaseCategoryViewHolder extends RecyclerView.ViewHolder {

    protected final ICategoryAdapterController controller;

    public BaseCategoryViewHolder(View itemView, ICategoryAdapterController controller) {
        super(itemView);
        this.controller = controller;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(ViewItemData viewItemData);
}
