/*
 * Backs a filter picker whose entries have a title and a selected flag, and narrows them by typed
 * text through Android's Filter mechanism. The adapter keeps two references: allFilters, the full
 * list given to the constructor, and filters, the list currently shown. Both start as the same
 * list, and only publishResults replaces filters. getView, getCount, getFilterItem and checkItem
 * all work on the shown list, so their positions refer to the filtered view.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.eldatro.schoolfox.ui.views.FiltersListItem;
import com.eldatro.schoolfox.ui.views.FiltersListItem_;

import java.util.ArrayList;
import java.util.List;

public class FilterListViewAdapter extends ArrayAdapter<FilterListViewAdapter.FilterItem> implements Filterable {
    private List<FilterItem> filters;
    private Context context;
    private List<FilterItem> allFilters;
    private int selectedPosition;

    public FilterListViewAdapter(Context context, List<FilterItem> filters, int selectedPosition) {
        // Resource id 0 is passed because getView builds its own views and getCount is overridden,
        // so the base class's own item list is not used.
        super(context, 0);
        this.context = context;
        this.filters = filters;
        this.allFilters = filters;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FiltersListItem item;

        // A recycled view is reused as a FiltersListItem and rebound to the item at this position.
        if (convertView == null) {
            item = FiltersListItem_.build(context);
        } else {
            item = (FiltersListItem) convertView;
        }

        return item.bind(filters.get(position));
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    /**
     * Marks only the given position as selected among the shown items; items hidden by a filter
     * keep their flag. A position outside the range selects nothing.
     */
    public void checkItem(int position) {
        for (int i = 0; i < getCount(); i++) {
            filters.get(i).isSelected = i == position;
        }

        notifyDataSetChanged();
    }

    public FilterItem getFilterItem(int position) {
        return filters.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() != 0) {
                    List<FilterItem> filteredArray = new ArrayList<>();

                    for (FilterItem filterItem : allFilters) {
                        if (filterItem.title.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredArray.add(filterItem);
                        }
                    }
                    results.values = filteredArray;
                    results.count = filteredArray.size();
                } else {
                    results.values = allFilters;
                    results.count = allFilters.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // No matches yields a fresh empty list rather than the results object's values.
                if (results.count > 0) {
                    filters = (ArrayList<FilterItem>) results.values;
                } else {
                    filters = new ArrayList<>();
                }

                notifyDataSetChanged();
            }
        };

        return filter;
    }


    public static class FilterItem {
        public String title;
        public boolean isSelected;

        public FilterItem(String title, boolean isSelected) {
            this.title = title;
            this.isSelected = isSelected;
        }
    }
}
