/*
 * Badge label for a plan type. init styles the text as bold, all-caps, white, centred and padded,
 * and starts with BASIC. setType picks the string and background for BASIC, PLUS or DEMO. The type
 * is saved in the view state through PurchasedParcel, which writes it as its string value and
 * reads it back with PurchasedFeatureType.get.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;

public class PurchasedFeatureView extends AppCompatTextView {

    /**
     * Starts as BASIC from init and is written to and read from the saved state.
     */
    private PurchasedFeatureType type;

    public PurchasedFeatureView(Context context) {
        super(context);

        init();
    }

    public PurchasedFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PurchasedFeatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setAllCaps(true);
        setType(PurchasedFeatureType.BASIC);
        setTextColor(getResources().getColor(R.color.text_white));

        // getDimension returns pixels as a float, and the cast truncates, so 7.9 becomes 7.
        int defaultPadding = (int) getResources().getDimension(R.dimen.default_half_padding);
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        setGravity(Gravity.CENTER);

        // Passing the current typeface keeps the font family and only adds bold.
        setTypeface(getTypeface(), Typeface.BOLD);
        invalidate();
    }

    /**
     * The field is stored before mapping. Each listed constant sets both the text and the
     * background, and any constant not listed throws IllegalArgumentException. Visibility is left
     * to the caller.
     */
    public void setType(PurchasedFeatureType type) {
        this.type = type;

        int stringId;
        int drawableId;

        switch (type) {
            case BASIC:
                stringId = R.string.basic;
                drawableId = R.drawable.bg_basic_plan;
                break;
            case PLUS:
                stringId = R.string.plus;
                drawableId = R.drawable.bg_plus_plan;
                break;
            case DEMO:
                stringId = R.string.demo;
                drawableId = R.drawable.bg_demo_plan;
                break;
            default:
                throw new IllegalArgumentException();
        }

        setText(getResources().getString(stringId));
        setBackground(ContextCompat.getDrawable(getContext(), drawableId));
    }

    @Override public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();
        // Wrapping the superclass state keeps the text view's own saved state and adds the type to
        // it.
        PurchasedParcel ss = new PurchasedParcel(superState);
        //end

        ss.type = type;

        return ss;
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        // State that is not a PurchasedParcel goes to the superclass unchanged and leaves type as
        // it is.
        if(!(state instanceof PurchasedParcel)) {
            super.onRestoreInstanceState(state);
            return;
        }

        PurchasedParcel ss = (PurchasedParcel)state;

        //begin boilerplate code so parent classes can restore state
        super.onRestoreInstanceState(ss.getSuperState());
        //end

        type = ss.type;
    }

    /**
     * Holds the parent's saved state plus the plan type, which is stored as the enum's string
     * value.
     */
    private static class PurchasedParcel extends View.BaseSavedState {
        PurchasedFeatureType type;

        PurchasedParcel(Parcelable superState) {
            super(superState);
        }

        private PurchasedParcel(Parcel in) {
            super(in);
            // Reads must follow the write order, so the type string is read right after the
            // parent's fields.
            type = PurchasedFeatureType.get(in.readString());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the parent state to match the read order in the Parcel constructor.
            out.writeString(type.getValue());
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<PurchasedParcel> CREATOR =
                new Parcelable.Creator<PurchasedParcel>() {
                    @Override
                    public PurchasedParcel createFromParcel(Parcel in) {
                        return new PurchasedParcel(in);
                    }
                    @Override
                    public PurchasedParcel[] newArray(int size) {
                        return new PurchasedParcel[size];
                    }
                };
    }
}
