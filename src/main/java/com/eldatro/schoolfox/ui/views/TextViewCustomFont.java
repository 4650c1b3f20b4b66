package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eldatro.schoolfox.ui.font.Font;

/**
 * Text view that renders its text with the Lato font.
 */
public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context) {
        super(context);
        setFace();
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFace();
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFace();
    }

    private void setFace() {
        // Keep the current style
        Typeface oldTypeface = getTypeface();
        // If no typeface is set yet, the style falls back to NORMAL.
        int style = Typeface.NORMAL;
        if (oldTypeface != null) {
            style = oldTypeface.getStyle();
        }

        // Apply the custom font with that style
        setTypeface(null, style);
    }

    /**
     * Uses the Lato asset for the given style; falls back to the passed typeface in edit mode
     * or when no asset is available.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        // If Font.LATO is null, face stays null and the typeface passed in is used.
        String face = (Font.LATO == null ? null : Font.LATO.getName(style));
        Context context = getContext();

        if (!isInEditMode() && context != null && face != null) {
            // The style is carried by the chosen asset, so the one-argument setter is used and
            // style is not passed on.
            tf = Typeface.createFromAsset(context.getAssets(), face);
            super.setTypeface(tf);
        } else {
            super.setTypeface(tf, style);
        }
    }

}
