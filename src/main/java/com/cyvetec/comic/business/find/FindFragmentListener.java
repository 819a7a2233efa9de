/*
 * Lets a discovery child page react to tab changes and report whether it can refresh.
 */
package com.cyvetec.comic.business.find;

/**
 * KK发现fragment回调
 *
 */
public interface FindFragmentListener {
    void onTabChanged(int selected);
    boolean isRefreshable();
}
