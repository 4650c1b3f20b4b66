/*
 * Maps each pupil sort order to two string resources: a label shown to users and a form compared
 * against stored values. Every lookup resolves the resources through the given Context and
 * compares them ignoring case. An unmatched label or stored value falls back to BY_FIRST_NAME
 * rather than failing.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

public enum PupilSortOrderType {
    BY_FIRST_NAME(R.string.order_by_first_name, R.string.enum_order_by_first_name),
    BY_LAST_NAME(R.string.order_by_last_name, R.string.enum_order_by_last_name);

    /**
     * String resource ids: title is the user-facing label, and titleInDB is the string that
     * getSortOrderTypeByTitleInDB matches against.
     */
    private int title, titleInDB;

    PupilSortOrderType(int title, int titleInDB) {
        this.title = title;
        this.titleInDB = titleInDB;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }

    public String getTitleInDB(Context context) {
        return context.getString(titleInDB);
    }

    /**
     * Converts a display label into its stored form by way of getSortOrderTypeByTitle. For
     * example, the label of BY_LAST_NAME yields the string of R.string.enum_order_by_last_name.
     */
    public static String getTitleInDbByTitle(Context context, String title) {
        PupilSortOrderType type = getSortOrderTypeByTitle(context, title);
        if (type != null) {
            return type.getTitleInDB(context);
        }

        return null;
    }

    public static PupilSortOrderType getSortOrderTypeByTitleInDB(Context context, String titleInDb) {
        for (int i = 0; i < PupilSortOrderType.values().length; i++)
            if (PupilSortOrderType.values()[i].getTitleInDB(context).equalsIgnoreCase(titleInDb))
                return PupilSortOrderType.values()[i];

        // A null or unknown stored value matches nothing, because equalsIgnoreCase(null) is false,
        // so it ends here as first-name order.
        return BY_FIRST_NAME;
    }

    public static PupilSortOrderType getSortOrderTypeByTitle(Context context, String title) {
        for (int i = 0; i < PupilSortOrderType.values().length; i++)
            if (PupilSortOrderType.values()[i].getTitle(context).equalsIgnoreCase(title))
                return PupilSortOrderType.values()[i];

        return BY_FIRST_NAME;
    }

}
