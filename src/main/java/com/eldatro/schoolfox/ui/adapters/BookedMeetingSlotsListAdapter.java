/*
 * Shows booked meeting slots grouped by date. Each RecyclerView row shows a date and builds one
 * child view per slot inside a container. A slot child shows its time range and teacher name, and
 * a tap opens the booking screen for that slot's meeting. `setSlots` copies the given list in and
 * does not refresh the view.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.BookingMeetingSlot;
import com.eldatro.schoolfox.data.entities.BookingMeetingSlots;
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookedMeetingSlotsListAdapter extends RecyclerView.Adapter<BookedMeetingSlotsListAdapter.ItemViewHolder> {

    /**
     * Both formatters are static and shared by every holder. They use the default locale read when
     * the class loads. SimpleDateFormat is not thread-safe, so formatting must stay on one thread.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private final List<BookingMeetingSlots> slots = new ArrayList<>();

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_meeting_booked_slots, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.bind(slots.get(position));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /**
     * Replaces the contents without notifying the RecyclerView. The caller must trigger a refresh.
     */
    public void setSlots(final List<BookingMeetingSlots> slots) {
        this.slots.clear();
        this.slots.addAll(slots);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private ViewGroup vgSlots;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            vgSlots = itemView.findViewById(R.id.container_slots);
        }

        void bind(final BookingMeetingSlots slots) {
            tvDate.setText(DATE_FORMAT.format(slots.getDate()));

            // Holders are recycled. Without clearing, a rebound row would keep the slot views of
            // its previous date and add new ones after them.
            vgSlots.removeAllViews();

            final LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
            // Fill slots
            for (int i = 0; i < slots.getSlots().size(); i++) {
                final BookingMeetingSlot slot = slots.getSlots().get(i);
                // Inflated against `vgSlots` for layout params but not attached; it is added once
                // filled.
                final ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.layout_item_booked_slot, vgSlots, false);

                final TextView tvTime = view.findViewById(R.id.tv_time);
                final TextView tvTeacher = view.findViewById(R.id.tv_teacher);

                // Start and end are on two lines, e.g. "09:00 -\n09:15".
                final String time = String.format("%s -\n%s", TIME_FORMAT.format(slot.getStart()), TIME_FORMAT.format(slot.getEnd()));
                tvTime.setText(time);
                tvTeacher.setText(slot.getTeacherName());

                view.setOnClickListener(v -> {
                    // Each click starts the booking-slots screen for the meeting id of the slot
                    // bound in this loop pass.
                    v.getContext().startActivity(BookingMeetingSlotsActivity.Companion.newIntent(v.getContext(), slot.getMeetingId()));
                });

                // Remove divider
                if (i == slots.getSlots().size() - 1) {
                    view.removeViewAt(view.getChildCount() - 1);
                }

                vgSlots.addView(view);
            }
        }
    }
}
