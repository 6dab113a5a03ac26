/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.AutoResolveHelper: shows the
 * payment sheet for a task and hands its answer back to the activity's onActivityResult with the
 * given request code: RESULT_OK with the result in the intent, RESULT_CANCELED, or RESULT_ERROR
 * with the Status in the intent. Here the "sheet" is the task's own outcome, delivered on the main
 * looper. Compiled against, never packaged.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    /** Result code of a sheet that ended in an error (differs from RESULT_OK and RESULT_CANCELED). */
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.wallet.stub.STATUS_CODE";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.wallet.stub.STATUS_MESSAGE";

    /** Status code of a failure that carries no Status of its own (stand-in value). */
    private static final int INTERNAL_ERROR = 8;

    private AutoResolveHelper() {
    }

    public static <T extends AutoResolvableResult> void resolveTask(Task<T> task, final Activity activity,
                                                                    final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                if (done.isCanceled()) {
                    deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
                } else if (done.isSuccessful()) {
                    Intent data = new Intent();
                    done.getResult().putIntoIntent(data);
                    deliver(activity, requestCode, Activity.RESULT_OK, data);
                } else {
                    Exception e = done.getException();
                    Status status = e instanceof ApiException
                            ? ((ApiException) e).getStatus()
                            : new Status(INTERNAL_ERROR, String.valueOf(e));
                    Intent data = new Intent();
                    data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                    data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                    deliver(activity, requestCode, RESULT_ERROR, data);
                }
            }
        });
    }

    /** The Status carried by a RESULT_ERROR intent, or null. */
    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, INTERNAL_ERROR),
                data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    /** Calls the activity's (protected) onActivityResult, as the framework does when a sheet closes. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The framework would pause and resume the activity around this result; here
            // onActivityResult runs directly, with no lifecycle change.
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the payment sheet result", e);
        }
    }
}
