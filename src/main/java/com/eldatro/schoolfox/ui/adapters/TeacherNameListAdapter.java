/*
 * Shows the full name of each given person in an item_teacher_list row, binding recycled rows
 * instead of inflating new ones.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.databinding.ItemTeacherListBinding;

import java.util.List;

/**
 * Rows with the full names of the given people.
 */
public class TeacherNameListAdapter extends ArrayAdapter<Person> {

    public TeacherNameListAdapter(@NonNull Context context, @NonNull List<? extends Person> people) {
        // Built empty and then filled by addAll, which accepts a list of any Person subtype; the
        // list constructor of ArrayAdapter would need a List<Person>.
        super(context, 0);
        addAll(people);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemTeacherListBinding binding = convertView == null
                ? ItemTeacherListBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : ItemTeacherListBinding.bind(convertView);
        Person person = getItem(position);
        // A null item shows an empty name.
        binding.name.setText(person == null ? "" : person.getFullName());
        return binding.getRoot();
    }
}
