/*
 * Shows each UserCalender of the list as one item_calendar row with its name, binding a recycled
 * row instead of inflating a new one.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.data.entities.UserCalender;
import com.eldatro.schoolfox.databinding.ItemCalendarBinding;

import java.util.List;

/**
 * The device's calendars, by name, for the calendar chooser.
 */
public class CalendarAdapter extends ArrayAdapter<UserCalender> {

    public CalendarAdapter(@NonNull Context context, @NonNull List<UserCalender> calendars) {
        // Resource id 0 because getView inflates its own layout through the binding and never uses
        // ArrayAdapter's default view.
        super(context, 0, calendars);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemCalendarBinding binding = convertView == null
                ? ItemCalendarBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : ItemCalendarBinding.bind(convertView);
        UserCalender calendar = getItem(position);
        // A null item shows an empty title.
        binding.tvTitle.setText(calendar == null ? "" : calendar.getName());
        return binding.getRoot();
    }
}
