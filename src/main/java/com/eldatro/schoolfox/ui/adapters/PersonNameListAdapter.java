/*
 * An ArrayAdapter that shows the full names of a list of Teachers set through setItems. It keeps
 * its own list and overrides getCount and getView, so the rows come from that list and not from
 * the ArrayAdapter's internal storage. The list starts empty, so no rows show before setItems.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Teachers;

import java.util.ArrayList;
import java.util.List;

public class PersonNameListAdapter extends ArrayAdapter {

	private final Context context;
	private List<Teachers> pupilsList = new ArrayList<>();

	public PersonNameListAdapter(Context context) {
		super(context, R.layout.item_classmates_list);
		this.context = context;
	}

	/**
	 * Keeps the given list reference instead of copying it, then redraws every row.
	 */
	public void setItems(List<Teachers> pupilsList) {
		this.pupilsList = pupilsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pupilsList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View itemView = convertView;
		// convertView is reused when one is given; a new row is inflated only when it is null.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_classmates_list, parent, false);
		}

		TextView nameView = itemView.findViewById(R.id.name);
		nameView.setText(pupilsList.get(position).getFullName());

		return itemView;

	}
}
