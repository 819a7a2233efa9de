package com.cyvetec.library.ui.loading;

/**
 * A loading indicator whose title can change while it shows.
 */
public interface IKKProgressLoading extends IKKLoading {

    void updateTitleContent(String title);
}
