/*
 * Lists attendance entries in a ListView and narrows them by an integer mode rather than by text.
 * `setCurrentFilter` picks the mode. `getFilter().filter(...)` then computes the subset from the
 * full list, swaps it in as the displayed list and refreshes. Rows are AttendanceListItem views,
 * reused when the recycled view is of that type.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.eldatro.schoolfox.data.entities.Attendance;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.ui.views.AttendanceListItem;
import com.eldatro.schoolfox.ui.views.AttendanceListItem_;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends BaseAdapter implements Filterable {

    public final static int FILTER_ATTENDING = 0;
    public final static int FILTER_NOT_ATTENDING = 1;

    private final Context context;
    private int currentFilter;
    /**
     * Starts as the same reference as `attendanceList` and is never reassigned. It is always the
     * source for filtering.
     */
    private final List<Attendance> allAttendanceList;
    /**
     * Replaced by each published filter result and never mutated in place.
     */
    private List<Attendance> attendanceList;

    public AttendanceAdapter(final Context context, final List<Attendance> attendanceList) {
        this.context = context;
        this.attendanceList = attendanceList;
        this.allAttendanceList = attendanceList;
    }

    @Override
    public int getCount() {
        return attendanceList.size();
    }

    @Override
    public Object getItem(int position) {
        return attendanceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceListItem view;
        // A recycled view of another type is not reused, and a new item view is built instead.
        if (convertView instanceof AttendanceListItem) {
            view = (AttendanceListItem) convertView;
        } else {
            view = AttendanceListItem_.build(context);
        }
        view.bind(attendanceList.get(position));
        return view;
    }

    /**
     * This must be called before running the filter. `performFiltering` reads the mode when it
     * runs and ignores the constraint text.
     */
    public void setCurrentFilter(final int filter) {
        this.currentFilter = filter;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults results = new FilterResults();

                // `currentFilter` starts at 0, the same as FILTER_ATTENDING. Any other value
                // matches no case and leaves count at 0, which publishes an empty list.
                switch (currentFilter) {
                    case FILTER_ATTENDING: {
                        // The boolean argument selects which group is taken from the full list.
                        final List<Attendance> list = AttendanceInfo.getAttendanceList(allAttendanceList, true);
                        results.values = list;
                        results.count = list.size();
                    }
                    break;

                    case FILTER_NOT_ATTENDING: {
                        final List<Attendance> list = AttendanceInfo.getAttendanceList(allAttendanceList, false);
                        results.values = list;
                        results.count = list.size();
                    }
                    break;
                }

                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // A count of 0 publishes a new empty list rather than `results.values`, so the
                // displayed list is never null after filtering.
                if (results.count > 0) {
                    attendanceList = (ArrayList<Attendance>) results.values;
                } else {
                    attendanceList = new ArrayList<>();
                }
                // Android's Filter runs `performFiltering` on a worker thread and this method on
                // the UI thread. The list swap and refresh therefore happen on the UI thread.
                notifyDataSetChanged();
            }
        };
    }
}
