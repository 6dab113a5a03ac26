/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener: told when a
 * Task is complete. Compiled against, never packaged.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
