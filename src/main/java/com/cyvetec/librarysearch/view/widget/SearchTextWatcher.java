/*
 * Turns edits in a search EditText into onQueryChanged and onQueryCleared callbacks, which
 * subclasses override. When BuildExtKt.isReleaseBuild() is true, each change is reported at once.
 * Otherwise, non-empty text is debounced through SearchDelayHandle, while empty text is reported
 * immediately. Input made only of whitespace also calls onQueryCleared and empties the field. As a
 * lifecycle observer, the watcher drops pending reports on ON_STOP.
 */
package com.cyvetec.librarysearch.view.widget;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dordero.asia.fareast.common.ext.BuildExtKt;

import java.lang.ref.WeakReference;

/**
 * 搜索EditText输入处理类
 */

public class SearchTextWatcher implements TextWatcher, LifecycleObserver {
    public static final String TAG = "SearchTextWatcher";

    private EditText editText;
    private SearchDelayHandle delayHandle;

    public SearchTextWatcher(EditText editText) {
        this.editText = editText;
        this.delayHandle = new SearchDelayHandle(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleTextChange(s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String currentKeyWord = s.toString();

        // Calling setText("") fires onTextChanged again with empty text, which reports the empty
        // query and returns early, so the recursion stops after one round.
        if (TextUtils.isEmpty(currentKeyWord.trim())) {
            onQueryCleared();
            // 输入只含空白字符时清空输入框
            editText.setText("");
        }
    }

    private void handleTextChange(CharSequence s) {
        if (BuildExtKt.isReleaseBuild()) {
            onQueryChanged(s);
            return;
        }
        // Removing any pending message first means only the last edit within 500 ms is reported;
        // typing "a" and then "ab" 200 ms apart yields a single onQueryChanged("ab").
        delayHandle.removeMessages(10001);
        if (TextUtils.isEmpty(s)) {
            onQueryChanged(s);
        } else {
            Message message = delayHandle.obtainMessage(10001, s);
            delayHandle.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Despite its name, this runs on ON_STOP and only cancels a pending delayed report; the
     * handler stays usable afterwards.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    void onDestroy() {
        if (delayHandle != null) {
            delayHandle.removeMessages(10001);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void onQueryCleared() {

    }

    public void onQueryChanged(CharSequence s) {

    }

    private static final class SearchDelayHandle extends Handler {
        /**
         * The weak reference lets the watcher be collected while a delayed message is still
         * queued; such a message is then ignored.
         */
        private WeakReference<SearchTextWatcher> watcherRef;

        SearchDelayHandle(SearchTextWatcher watcher) {
            watcherRef = new WeakReference<>(watcher);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (watcherRef.get() != null) {
                    watcherRef.get().onQueryChanged((CharSequence) (msg.obj));
                }
            }
        }

    }

}
