/*
 * Lists parent-teacher meetings in a RecyclerView. Each row shows the teacher name with an
 * optional subject and the start date. The row is dimmed or not by deadline, and a click is
 * forwarded to the Listener given at construction. `setMeetings` copies the given list into the
 * adapter's own list.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BookMeetingsListAdapter extends RecyclerView.Adapter<BookMeetingsListAdapter.ItemViewHolder> {

    private final List<ParentTeacherMeetings> meetings;
    private final Listener listener;

    public BookMeetingsListAdapter(final Listener listener) {
        this.listener = listener;
        this.meetings = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_book_meeting, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.bind(meetings.get(position));
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }

    /**
     * Replaces the contents without notifying the RecyclerView. The caller has to trigger a
     * refresh afterwards.
     */
    public void setMeetings(final List<ParentTeacherMeetings> meetings) {
        this.meetings.clear();
        this.meetings.addAll(meetings);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTeacher;
        private final TextView tvStatDate;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.tvTeacher = itemView.findViewById(R.id.tv_teacher);
            this.tvStatDate = itemView.findViewById(R.id.tv_start_date);
        }

        void bind(final ParentTeacherMeetings meetings) {
            // A non-empty subject is appended in parentheses, e.g. "Name" plus subject "Maths"
            // gives "Name (Maths)". A null or empty subject leaves the name alone.
            String name = meetings.getTeacherFullName();
            if (!TextUtils.isEmpty(meetings.getSubject())) {
                name += String.format(" (%s)", meetings.getSubject());
            }

            tvTeacher.setText(name);

            // The start date is formatted as dd.MM.yyyy and inserted into a string resource.
            final String startDate = itemView.getContext()
                .getString(R.string.event_appointment_date_begins,
                    DateTimeUtils.getFormattedDate(meetings.getStart(), "dd.MM.yyyy"));
            tvStatDate.setText(startDate);

            // Full opacity when `isDeadlinePassed()` is true, half opacity otherwise.
            tvTeacher.setAlpha(meetings.isDeadlinePassed() ? 1f : 0.5f);

            itemView.setOnClickListener(v -> {
                listener.onItemClicked(meetings);
            });
        }
    }

    public interface Listener {

        void onItemClicked(final ParentTeacherMeetings meetings);
    }
}
