/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task: the outcome of an
 * asynchronous call. Here a task is born complete (a result, an exception or cancelled), and its
 * listeners are posted to the main looper, so they run after the calling code has returned, as
 * with the real service (under Robolectric: idle the main looper). Compiled against, never
 * packaged.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;
    private final boolean canceled;

    private Task(TResult result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    /** Stand-in factory: a successful task. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null, false);
    }

    /** Stand-in factory: a failed task. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception, false);
    }

    /** Stand-in factory: a cancelled task. */
    public static <T> Task<T> forCanceled() {
        return new Task<>(null, null, true);
    }

    public boolean isSuccessful() {
        return !canceled && exception == null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Exception getException() {
        return exception;
    }

    public TResult getResult() {
        if (canceled) {
            throw new CancellationException("Task was cancelled");
        }
        if (exception != null) {
            // Real Play services tasks throw RuntimeExecutionException here; this stub throws a
            // plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * The result; the task's exception is thrown as is when it is an {@code exceptionType}.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
