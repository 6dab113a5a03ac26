package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds the browser that opens the payment page in a custom tab.
 */
public final class CustomTabsHelper {

    /**
     * Action of the service a browser exposes when it supports custom tabs.
     */
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    private CustomTabsHelper() {
    }

    /**
     * Returns the package of a browser that supports custom tabs: the default browser if it does,
     * otherwise the first one that does.
     *
     * @param context the context
     * @return the package name, or null if no installed browser supports custom tabs
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The URL only serves to resolve web browsers; it is never opened.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        // The default handler is null when there is none; with no default set it is the system
        // chooser, which serves no custom tabs and so is passed over below.
        ResolveInfo defaultInfo = packageManager.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultInfo != null && defaultInfo.activityInfo != null ? defaultInfo.activityInfo.packageName : null;
        // The default browser wins whenever it supports custom tabs, so the user's own browser is
        // preferred.
        if (defaultPackage != null && supportsCustomTabs(packageManager, defaultPackage)) {
            return defaultPackage;
        }

        // Flag 0 lists every activity that handles the intent, in the order the package manager
        // returns.
        List<ResolveInfo> browsers = packageManager.queryIntentActivities(viewIntent, 0);
        if (browsers != null) {
            for (ResolveInfo info : browsers) {
                // The first browser in that list that supports custom tabs is chosen, even when
                // several do.
                if (info.activityInfo != null && supportsCustomTabs(packageManager, info.activityInfo.packageName)) {
                    return info.activityInfo.packageName;
                }
            }
        }
        // The caller must handle null, which means no installed browser supports custom tabs.
        return null;
    }

    private static boolean supportsCustomTabs(PackageManager packageManager, String packageName) {
        Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
        serviceIntent.setPackage(packageName);
        // A browser counts as supporting custom tabs when it exposes the custom tabs service for
        // this action.
        return packageManager.resolveService(serviceIntent, 0) != null;
    }
}
