/*
 * Base search activity that turns soft-keyboard visibility changes into onKeyboardShown(height)
 * and onKeyboardHidden() calls for subclasses, and forwards SEARCH_KEYWORD change events, received
 * on the main thread, to the onSearchKeywordChanged hook.
 */
package com.cyvetec.librarysearch.view;

import android.os.Bundle;
import android.view.View;

import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;
import com.cyvetec.librarysearch.refactor.event.SearchDataChangeEvent;
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SearchBaseActivity extends BaseMvpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Keyboard callbacks reach the subclass only after a subclass calls this; an open keyboard
     * passes its height, and a closed one passes nothing.
     */
    protected void setupKeyboardListener(final View rootView) {
        KKSoftKeyboardHelper.setEventListener(this, new KKSoftKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean isOpen, int keyboardHeight) {
                if (isOpen) {
                    onKeyboardShown(keyboardHeight);
                } else {
                    onKeyboardHidden();
                }
                return false;
            }
        });
    }

    public abstract void onKeyboardHidden();

    public abstract void onKeyboardShown(int keyboardHeight);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchDataChangeEvent event){
        // Null events or types are skipped, and any type other than SEARCH_KEYWORD, such as
        // CLEAR_HISTORY, does nothing here.
        if (event!= null && event.getType()!= null){
            if (event.getType() == SearchDataChangeEvent.SearchDataType.SEARCH_KEYWORD){
                onSearchKeywordChanged();
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to a new keyword.
     */
    public void onSearchKeywordChanged() {
    }
}
