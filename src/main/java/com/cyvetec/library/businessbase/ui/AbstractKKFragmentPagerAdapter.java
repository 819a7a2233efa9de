package com.cyvetec.library.businessbase.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of fragment pages. Subclasses either give createFragment / getFragmentCount /
 * getTitle (and shouldRecreate, to have a page made anew on notifyDataSetChanged), or override the
 * pager adapter methods themselves. getFragment returns the page fragment that is alive at a
 * position.
 */
public abstract class AbstractKKFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public AbstractKKFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment createFragment(int position) {
        return null;
    }

    public int getFragmentCount() {
        return 0;
    }

    public CharSequence getTitle(int position) {
        return null;
    }

    /**
     * True when the page at position must be made anew on the next notifyDataSetChanged.
     */
    public boolean shouldRecreate(int position, Fragment fragment) {
        return false;
    }

    /**
     * The live fragment of the page at position, or null when that page isn't made.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return getFragmentCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOfValue((Fragment) object);
        if (index >= 0 && shouldRecreate(fragments.keyAt(index), (Fragment) object)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }
}
