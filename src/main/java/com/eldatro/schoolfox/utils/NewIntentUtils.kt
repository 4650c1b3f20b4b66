/*
 * Builds intents that leave the app: a dial intent for a phone number, and a Custom Tabs intent
 * with fixed toolbar colours pinned to a given browser package. The dial intent is returned only
 * when some activity can handle it, so callers get null rather than an intent that would fail to
 * start.
 */
package com.eldatro.schoolfox.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object NewIntentUtils {

    fun getDialIntent(
        phone: String,
        isBlockCaller: Boolean,
        manager: PackageManager
    ): Intent? {
        val intent = Intent(Intent.ACTION_DIAL)
        val telNumber = (if (isBlockCaller) "#31#" else "") + phone
        try {
            // URLEncoder turns a literal plus into %2B and spaces into '+', so the replace only
            // affects spaces; for example "+7 123" becomes "%2B7+123" and then "%2B7%20123".
            intent.data = Uri.parse("tel:" + URLEncoder.encode(telNumber, "UTF-8").replace("+", "%20"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return null
        }

        // An empty result means no installed activity accepts this dial URI, so null is returned.
        val list = manager.queryIntentActivities(intent, 0)
        return if (list.size > 0) {
            intent
        } else {
            null
        }
    }

    fun getCustomTabIntent(packageName: String, context: Context): CustomTabsIntent {
        val customTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setNavigationBarDividerColor(context.color(R.color.colorBasicMidBluishGrey))
            .setToolbarColor(context.color(R.color.colorBasicWhite))
            .build()

        val builder = CustomTabsIntent.Builder()

        //Пользовательская схема цветов для панели инструментов.
        builder.setDefaultColorSchemeParams(customTabColorSchemeParams)

        val customTabsIntent = builder.build()
        // Pinning the package opens the tab in that browser rather than the user's default.
        customTabsIntent.intent.setPackage(packageName)

        return customTabsIntent
    }
}
