package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Absence reasons for a spinner. The last title is the "please choose" prompt: it is left out of
 * the drop-down but shown, as a hint, while it is the selection.
 */
public class AbsenceReasonAdapter extends ArrayAdapter<String> {

    public AbsenceReasonAdapter(@NonNull Context context, @NonNull List<String> titles) {
        super(context, android.R.layout.simple_spinner_item, titles);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        if (position == getCount()) {
            textView.setText("");
            textView.setHint(getItem(getCount()));
        } else {
            textView.setHint(null);
        }
        return view;
    }

    @Override
    public int getCount() {
        return Math.max(super.getCount() - 1, 0);
    }
}
