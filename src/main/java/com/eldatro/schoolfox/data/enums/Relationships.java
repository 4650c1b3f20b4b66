/*
 * Pairs each relationship kind with a display string resource and a query string resource, and
 * translates a displayed label into its query form. Matching in getQueryByTitle is exact and
 * case-sensitive, and any unmatched label yields MOTHER's query string.
 */
package com.eldatro.schoolfox.data.enums;

import android.content.Context;

import com.eldatro.schoolfox.R;

public enum Relationships {
    MOTHER(R.string.relationship_mother, R.string.enum_relationship_mother),
    FATHER(R.string.relationship_father, R.string.enum_relationship_father),
    OTHER(R.string.relationship_other, R.string.enum_relationship_other);

    private int title, titleForQuery;

    Relationships(int title, int titleForQuery) {
        this.title = title;
        this.titleForQuery = titleForQuery;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }

    public String getTitleForQuery(Context context) {
        return context.getString(titleForQuery);
    }

    /**
     * Compares against the resolved display text, so the label must equal the current
     * configuration's string exactly. A null title matches nothing and falls back to MOTHER.
     */
    public static String getQueryByTitle(Context context, String title) {
        for (int i = 0; i < Relationships.values().length; i++)
            if (context.getString(Relationships.values()[i].title).equals(title))
                return context.getString(Relationships.values()[i].titleForQuery);

        return MOTHER.getTitleForQuery(context);
    }
}
