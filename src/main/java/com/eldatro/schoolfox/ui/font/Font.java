package com.eldatro.schoolfox.ui.font;

import android.graphics.Typeface;

/**
 * Font families shipped as assets, one file per style under assets/fonts/.
 */
public enum Font {
    LATO("Lato");

    private static final String FONTS_DIR = "fonts/";

    private final String family;

    Font(String family) {
        this.family = family;
    }

    /**
     * The asset path of the file for the given Typeface style, e.g. "fonts/Lato-Bold.ttf".
     */
    public String getName(int style) {
        String suffix;
        switch (style) {
            case Typeface.BOLD:
                suffix = "Bold";
                break;
            case Typeface.ITALIC:
                suffix = "Italic";
                break;
            case Typeface.BOLD_ITALIC:
                suffix = "BoldItalic";
                break;
            default:
                suffix = "Regular";
                break;
        }
        return FONTS_DIR + family + "-" + suffix + ".ttf";
    }
}
