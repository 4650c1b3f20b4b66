/*
 * A link span that opens its URL in a Custom Tab when CustomTabsHelper names a package to use, and
 * otherwise falls back to a plain ACTION_VIEW intent, or to a dialog asking the user to install a
 * web browser when no activity can handle that intent.
 */
package com.eldatro.schoolfox.data.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.utils.DialogUtils;

public class CustomTabsURLSpan extends URLSpan {
    public CustomTabsURLSpan(String url) {
        super(url);
    }

    public CustomTabsURLSpan(Parcel src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        Context context = widget.getContext();

        // A null package name skips the Custom Tab path entirely and uses the plain intent
        // fallback.
        String packageName = CustomTabsHelper.getPackageNameToUse(context);
        if (packageName == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                DialogUtils.createAndShowDialog(context, context.getString(R.string.please_install_web_browser),
                        context.getString(R.string.oops));
                return;
            }

            context.startActivity(intent);
        } else {
            // The tab's toolbar and navigation-bar divider take their colors from app color
            // resources and are applied as the default scheme.
            CustomTabColorSchemeParams colorScheme = new CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(ContextCompat.getColor(context, R.color.colorBasicMidBluishGrey))
                    .setToolbarColor(ContextCompat.getColor(context, R.color.colorBasicWhite))
                    .build();

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorScheme)
                    .build();
            // Pinning the intent to the chosen package makes launchUrl open that browser rather
            // than letting the system pick a handler.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(context, Uri.parse(url));
        }
    }
}
