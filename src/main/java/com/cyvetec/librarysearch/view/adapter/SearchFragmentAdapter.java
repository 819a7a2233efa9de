/*
 * Supplies a held list of fragments to a view pager, one page per list entry, with the page count
 * taken from the same list.
 */
package com.cyvetec.librarysearch.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.ui.AbstractKKFragmentPagerAdapter;

import java.util.List;

public class SearchFragmentAdapter extends AbstractKKFragmentPagerAdapter {
    private List<Fragment> fragments;

    public SearchFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return CollectionUtils.getOrNull(fragments, position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is dropped and requested again through getItem.
        return PagerAdapter.POSITION_NONE;
    }
}
