/*
 * Stand-in for the sign-in service's finished task: it holds the result or the failure.
 */
package com.google.android.gms.tasks;

public final class Task<T> {
    final T result;
    final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failure != null) {
            throw failureType.cast(failure);
        }
        return result;
    }
}
