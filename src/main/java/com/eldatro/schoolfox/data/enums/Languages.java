/*
 * Ties each language constant to a string resource that holds its language code, and turns that
 * code into a Locale and a capitalised display name. Two fixed lists pick which constants count as
 * translation languages and which as app languages. The static lookups scan one of these lists, or
 * all constants, and compare either resolved codes or titles. Every lookup that reads text needs a
 * Context to resolve the resources.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;
import android.text.TextUtils;

import com.eldatro.schoolfox.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum Languages implements Serializable {
    ARABIC(R.string.lang_code_arabic),
    BOSNIAN(R.string.lang_code_bosnian),
    BOSNIAN_LATIN(R.string.lang_code_bosnian_latin),
    BULGARIAN(R.string.lang_code_bulgarian),
    CHINESE(R.string.lang_code_chinese),
    CHINESE_SIMPLIFIED(R.string.lang_code_chinese_simple),
    CROATIAN(R.string.lang_code_croatian),
    CZECH(R.string.lang_code_czech),
    DANISH(R.string.lang_code_danish),
    DUTCH(R.string.lang_code_dutch),
    ENGLISH(R.string.lang_code_english),
    ESTONIAN(R.string.lang_code_estonian),
    FINNISH(R.string.lang_code_finnish),
    FRENCH(R.string.lang_code_french),
    GERMAN(R.string.lang_code_german),
    GREEK(R.string.lang_code_greek),
    HEBREW(R.string.lang_code_hebrew),
    HINDI(R.string.lang_code_hindi),
    HUNGARIAN(R.string.lang_code_hungarian),
    INDONESIAN(R.string.lang_code_indonesian),
    ITALIAN(R.string.lang_code_italian),
    JAPANESE(R.string.lang_code_japanese),
    KOREAN(R.string.lang_code_korean),
    LATVIAN(R.string.lang_code_latvian),
    LITHUANIAN(R.string.lang_code_lithuanian),
    MALTESE(R.string.lang_code_maltese),
    PERSIAN(R.string.lang_code_persian),
    POLISH(R.string.lang_code_polish),
    PORTUGUESE(R.string.lang_code_portuguese),
    ROMANIAN(R.string.lang_code_romanian),
    RUSSIAN(R.string.lang_code_russian),
    SERBIAN(R.string.lang_code_serbian),
    SERBIAN_CYRILLIC(R.string.lang_code_serbian_cyrillic),
    SERBIAN_LATIN(R.string.lang_code_serbian_latin),
    SLOVAK(R.string.lang_code_slovak),
    SLOVENIAN(R.string.lang_code_slovenian),
    SPANISH(R.string.lang_code_spanish),
    SWEDISH(R.string.lang_code_swedish),
    THAI(R.string.lang_code_thai),
    TURKISH(R.string.lang_code_turkish),
    UKRAINIAN(R.string.lang_code_ukrainian),
    VIETNAMESE(R.string.lang_code_vietnamese),
    TAMIL(R.string.lang_code_tamil),
    NORWEGIAN(R.string.lang_code_norwegian),
    ;

    /**
     * Holds 40 of the 44 constants and leaves out BOSNIAN, CHINESE, SERBIAN and THAI, so
     * getTranslationLanguageByCode can never return their titles; the scan follows this list's
     * order.
     */
    public static final List<Languages> translation = Arrays.asList(ARABIC, BOSNIAN_LATIN, BULGARIAN, CHINESE_SIMPLIFIED, CROATIAN,
            CZECH, DANISH, DUTCH, ENGLISH, ESTONIAN, FINNISH, FRENCH, GERMAN, GREEK, HEBREW, HINDI, HUNGARIAN, INDONESIAN,
            ITALIAN, JAPANESE, KOREAN, LATVIAN, LITHUANIAN, MALTESE, PERSIAN, POLISH, PORTUGUESE, ROMANIAN, RUSSIAN,
            SERBIAN_CYRILLIC, SERBIAN_LATIN, SLOVAK, SLOVENIAN, SPANISH, SWEDISH, TURKISH, UKRAINIAN, VIETNAMESE, TAMIL,
            NORWEGIAN);

    /**
     * Holds the 25 constants getAppLanguageByCode scans; it includes the plain BOSNIAN, CHINESE
     * and SERBIAN rather than the script variants used for translation.
     */
    public static final List<Languages> app = Arrays.asList(BOSNIAN, CZECH, GERMAN, ENGLISH, SPANISH, FRENCH, CROATIAN, HUNGARIAN,
            ITALIAN, POLISH, PORTUGUESE, RUSSIAN, SERBIAN, TURKISH, CHINESE, BULGARIAN, DANISH, DUTCH, FINNISH, GREEK, ROMANIAN,
            SLOVAK, SLOVENIAN, SWEDISH, NORWEGIAN);


    /**
     * Holds a string resource id, not the code text; getCode() returns the id and getCode(Context)
     * resolves it to the code.
     */
    private int codeRes;

    Languages(int codeRes) {
        this.codeRes = codeRes;
    }

    public int getCode() {
        return codeRes;
    }

    public String getCode(Context ctx) {
        return ctx.getString(codeRes);
    }

    /**
     * A code with exactly one hyphen becomes a language plus country, so "xx-YY" gives new
     * Locale("xx", "YY"). Any other code, including one with two hyphens, is passed whole as the
     * language.
     */
    public Locale getLocale(Context context) {
        String code = getCode(context);

        if (code.contains("-")) {
            String[] arr = code.split("-");
            if (arr.length == 2)
                return new Locale(arr[0], arr[1]);
        }

        return new Locale(code);
    }

    /**
     * With isLocaleDependent the language is named in itself, through getDisplayName(locale);
     * otherwise it is named in the device's default locale. Either way the first character is
     * upper-cased, because display names may start in lower case.
     */
    public String getTitle(Context context, boolean isLocaleDependent) {
        Locale locale = getLocale(context);
        String displayName;
        if (isLocaleDependent) {
            displayName = locale.getDisplayName(locale);
        } else {
            displayName = locale.getDisplayName();
        }

        return displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
    }

    /**
     * Accepts a title in either form that getTitle produces and returns the resolved code of the
     * first matching constant in declaration order, or null when nothing matches.
     */
    public static String getCodeByTitle(Context ctx, String title) {
        for (int i = 0; i < Languages.values().length; i++) {
            Languages lang = Languages.values()[i];
            // The codeRes != 0 check keeps getString from being asked for id 0.
            if ((title.equals(lang.getTitle(ctx, true)) || title.equals(lang.getTitle(ctx, false))) && Languages.values()[i].codeRes != 0) {
                return ctx.getString(Languages.values()[i].codeRes);
            }
        }
        return null;
    }

    /**
     * Null or empty input returns "" without scanning. Codes are compared exactly and
     * case-sensitively against the translation list, and the matching title is given in the
     * default locale.
     */
    public static String getTranslationLanguageByCode(Context ctx, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        for (Languages language : translation) {
            if (language.codeRes != 0 && language.getCode(ctx).equals(code)) {
                return language.getTitle(ctx, false);
            }
        }
        return "";
    }

    /**
     * Works like getTranslationLanguageByCode but scans the app list and gives the title in the
     * language itself.
     */
    public static String getAppLanguageByCode(Context ctx, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        for (Languages language : app) {
            if (language.codeRes != 0 && language.getCode(ctx).equals(code)) {
                return language.getTitle(ctx, true);
            }
        }
        return "";
    }

}
