/*
 * Stand-in for the Localization Activity library (com.akexorcist:localization), which no registry here
 * serves: an AppCompatActivity that keeps the app's chosen language in preferences, applies it to the
 * activity's configuration and recreates the activity when it changes. Only the members the app calls.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {

    private static final String PREFERENCES = "localization";
    private static final String KEY_LANGUAGE = "language";

    public LocalizationActivity() {
        super();
    }

    public LocalizationActivity(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(wrap(base, storedLocale(base)));
    }

    public void setLanguage(String language) {
        setLanguage(new Locale(language));
    }

    public void setLanguage(Locale locale) {
        if (locale.equals(getCurrentLanguage())) {
            return;
        }
        preferences(this).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
        recreate();
    }

    public Locale getCurrentLanguage() {
        return storedLocale(this);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Locale storedLocale(Context context) {
        String language = preferences(context).getString(KEY_LANGUAGE, null);
        return language == null ? Locale.getDefault() : new Locale(language);
    }

    private static Context wrap(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
