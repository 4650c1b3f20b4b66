package com.eldatro.schoolfox.data.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a browser that can show Custom Tabs.
 */
public class CustomTabsHelper {

    private static String packageNameToUse;

    private CustomTabsHelper() {
    }

    /**
     * Returns the package of the default browser when it supports Custom Tabs, else the first
     * installed browser that does, else null (callers then fall back to a plain VIEW intent).
     * A found package is remembered for later calls.
     */
    public static String getPackageNameToUse(Context context) {
        if (packageNameToUse != null) {
            return packageNameToUse;
        }

        PackageManager pm = context.getPackageManager();
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        String defaultViewHandler = null;
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        if (defaultViewHandlerInfo != null && defaultViewHandlerInfo.activityInfo != null) {
            defaultViewHandler = defaultViewHandlerInfo.activityInfo.packageName;
        }

        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(activityIntent, 0)) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            packageNameToUse = null;
        } else if (defaultViewHandler != null && packagesSupportingCustomTabs.contains(defaultViewHandler)) {
            packageNameToUse = defaultViewHandler;
        } else {
            packageNameToUse = packagesSupportingCustomTabs.get(0);
        }
        return packageNameToUse;
    }
}
