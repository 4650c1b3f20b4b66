/*
 * Wraps a string array for a spinner and holds back its last element as a prompt. The count is one
 * less than the array length, so that element is never listed. The view for the position equal to
 * that reduced count shows it as grey hint text instead of normal text.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerAdapterWithHint extends ArrayAdapter<String> {

    public SpinnerAdapterWithHint(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (position == getCount()) {
            ((TextView)v.findViewById(android.R.id.text1)).setText("");
            ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
        }

        return v;
    }

    @Override
    public int getCount() {
        // With four strings the spinner lists three, and the fourth serves as the hint.
        return super.getCount()-1; // don't display last item. It is used as hint.
    }

}
