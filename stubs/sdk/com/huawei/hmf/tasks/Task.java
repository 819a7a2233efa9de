// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap, served only by Huawei's own repository).
// The result of an asynchronous HMS call; listeners added after it finished are called at once.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    /** A task that has already failed with the given exception. */
    public static <T> Task<T> failed(final Exception exception) {
        return new Task<T>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public T getResult() {
                throw new IllegalStateException(exception);
            }

            @Override
            public Exception getException() {
                return exception;
            }

            @Override
            public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
                return this;
            }

            @Override
            public Task<T> addOnFailureListener(OnFailureListener listener) {
                listener.onFailure(exception);
                return this;
            }
        };
    }
}
