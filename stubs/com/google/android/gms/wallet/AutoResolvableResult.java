/*
 * Stand-in for Google Play services' com.google.android.gms.wallet.AutoResolvableResult: a result
 * that AutoResolveHelper can hand back to an activity inside an Intent. Compiled against, never
 * packaged.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent data);
}
