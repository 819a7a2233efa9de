/*
 * Callback that receives Fragment instances one at a time through next().
 */
package com.cyvetec.comic.ui.listener;

import androidx.fragment.app.Fragment;

public interface FragmentIterator {
    void next(Fragment fragment);
}
