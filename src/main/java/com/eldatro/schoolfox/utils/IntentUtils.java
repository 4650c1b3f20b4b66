package com.eldatro.schoolfox.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.eldatro.schoolfox.R;

import java.io.File;
import java.util.Locale;

/**
 * Intents that leave the app: help center pages, system settings, mail to support and sharing a
 * file.
 */
public final class IntentUtils {

    /**
     * Address of the support team that the "write to us" actions open a mail to.
     */
    public static final String SUPPORT_EMAIL = "support@service.example";

    private IntentUtils() {
    }

    /**
     * Opens the German help center page when the app shows German, the English one otherwise.
     * Both ids name strings that hold the page's URL.
     */
    public static Intent getHelpCenter(Context context, @StringRes int germanUrlResId, @StringRes int englishUrlResId) {
        Locale locale = context.getResources().getConfiguration().locale;
        boolean german = locale != null && Locale.GERMAN.getLanguage().equals(locale.getLanguage());
        String url = context.getString(german ? germanUrlResId : englishUrlResId);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * The app's notification settings; before Android 8 the app's details screen.
     */
    public static Intent getNotificationsSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    public static Intent getBatteryOptimizationSettings() {
        return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
    }

    public static Intent getSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", SUPPORT_EMAIL, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        return intent;
    }

    /**
     * A chooser that sends the file to another app through the app's FileProvider; null when the
     * file does not exist or lies outside the provider's paths.
     */
    @Nullable
    public static Intent getShareAppFileIntent(Context context, @Nullable String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String type = NewFileUtils.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null || type.isEmpty() ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, file.getName());
    }
}
