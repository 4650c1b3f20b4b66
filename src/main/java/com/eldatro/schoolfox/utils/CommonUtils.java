package com.eldatro.schoolfox.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.ConfigurationCompat;

import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.facades.RemoteFacadeException;
import com.eldatro.schoolfox.domain.model.MobileServiceCodes;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;

import java.util.Locale;

import retrofit2.HttpException;

/**
 * Device facts (locale, model, Play services, notification and battery settings) and the check for
 * an expired session.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The device's locale, not the language chosen inside the app.
     */
    public static Locale getLocale() {
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 4"; the manufacturer is left out when the model
     * already starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String name = model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))
                ? model : manufacturer + " " + model;
        name = name.trim();
        if (name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isAvailableGooglePlayService(Context context) {
        return ContextExtensionsKt.isAvailableGooglePlayService(context);
    }

    /**
     * True when the failure, or any of its causes, is a 401 answer of the server: the session is
     * no longer valid.
     */
    public static boolean isNonAuthorizedException(Context context, @Nullable Throwable exception) {
        Throwable current = exception;
        while (current != null) {
            if (current instanceof MobileServiceException) {
                MobileServiceException mobileServiceException = (MobileServiceException) current;
                if (mobileServiceException.getResponse() != null
                        && mobileServiceException.getResponse().getStatus() != null
                        && mobileServiceException.getResponse().getStatus().code == MobileServiceCodes.UNAUTHORIZED) {
                    return true;
                }
            } else if (current instanceof RemoteFacadeException) {
                if (((RemoteFacadeException) current).getCode() == MobileServiceCodes.UNAUTHORIZED) {
                    return true;
                }
            } else if (current instanceof HttpException) {
                if (((HttpException) current).code() == MobileServiceCodes.UNAUTHORIZED) {
                    return true;
                }
            }
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        return false;
    }

    /**
     * Whether notifications of the app, and of the given channel where channels exist, are on. A
     * channel that was not created yet counts as on when the app's notifications are on.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
            return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }

    /**
     * Whether the app is exempt from battery optimisation; before Android 6 there is none.
     */
    public static boolean isBatteryOptimizationDisabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
