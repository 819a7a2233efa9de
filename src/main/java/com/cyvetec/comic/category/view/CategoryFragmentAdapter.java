package com.cyvetec.comic.category.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvetec.comic.category.view.fragment.FindCategoryFragment;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.library.businessbase.ui.AbstractKKFragmentPagerAdapter;
import com.cyvetec.library.businessbase.util.Utility;

import java.util.List;

/**
 * One category grid page per category of the category tab, titled with the category's title.
 */
public class CategoryFragmentAdapter extends AbstractKKFragmentPagerAdapter {

    private List<SearchCategory> categories;
    /**
     * Handed to every page; the response tells how a tap on a topic opens it.
     */
    private String clickActionType;

    public CategoryFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setCategories(List<SearchCategory> categories) {
        this.categories = categories;
    }

    public void setClickActionType(String clickActionType) {
        this.clickActionType = clickActionType;
    }

    @Override
    public Fragment createFragment(int position) {
        SearchCategory category = categories.get(position);
        return FindCategoryFragment.newInstance((int) category.getId(), category.getTitle(), clickActionType);
    }

    @Override
    public boolean shouldRecreate(int position, Fragment fragment) {
        return false;
    }

    @Override
    public CharSequence getTitle(int position) {
        SearchCategory category = Utility.getOrNull(categories, position);
        return category == null ? "" : category.getTitle();
    }

    @Override
    public int getFragmentCount() {
        return categories == null ? 0 : categories.size();
    }
}
