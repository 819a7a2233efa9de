package com.cyvetec.comic.infinitecomic.callback;

/**
 * Result of one load of the reader's data: the data on success; a failure, or the end of the
 * load either way, for the callers that ask for them.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    default void onFailure() {
    }

    default void onFinish() {
    }
}
