/*
 * Stand-in for the support library's android.support.v7.app.AppCompatActivity (appcompat-v7),
 * which is not served here: a plain android.app.Activity, nothing more. Compiled against, never
 * packaged.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity directly, while appcompat's class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
