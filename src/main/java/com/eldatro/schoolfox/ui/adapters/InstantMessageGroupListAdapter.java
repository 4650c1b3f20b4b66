/*
 * Shows instant-message groups, each row with a sender label naming a pupil, the time of the last
 * update, a preview of the last message and an unread marker. The adapter holds the list passed to
 * its constructor and binds straight from it. A caller that changes that list, for example through
 * getGroups, must also call the matching notify method. Row taps are reported to the listener as
 * the adapter position. The label wording uses organization types read from a SettingsFacade that
 * each view holder obtains.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Date;
import java.util.List;

public class InstantMessageGroupListAdapter extends RecyclerView.Adapter<InstantMessageGroupListAdapter.MessageGroupViewHolder> {

    private final List<InstantMessageGroups> instantMessageGroupsList;
    private final ItemMessageGroupClickListener listener;

    /**
     * Receives the tapped row's adapter position, which callers can use to index getGroups().
     */
    public interface ItemMessageGroupClickListener {
        void onClickMessageGroup(int position);
    }

    public InstantMessageGroupListAdapter(List<InstantMessageGroups> instantMessageGroupsList, ItemMessageGroupClickListener listener) {
        this.instantMessageGroupsList = instantMessageGroupsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_instant_message_group, parent, false);
        return new MessageGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageGroupViewHolder viewHolder, int position) {
        viewHolder.onBind(instantMessageGroupsList.get(position));
    }

    @Override
    public int getItemCount() {
        return instantMessageGroupsList.size();
    }

    public List<InstantMessageGroups> getGroups() {
        return instantMessageGroupsList;
    }

    public class MessageGroupViewHolder extends RecyclerView.ViewHolder{
        private SettingsFacade settingsFacade;
        private PersistenceFacade persistenceFacade;

        private AppCompatTextView senderTextView;
        private AppCompatTextView dateTextView;
        private AppCompatTextView messageTextView;

        public MessageGroupViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder rather than on each bind, so the position is
            // read at tap time. It is RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickMessageGroup(getAdapterPosition());
                }
            });
            senderTextView = itemView.findViewById(R.id.sender_text_view);
            dateTextView = itemView.findViewById(R.id.date_text_view);
            messageTextView = itemView.findViewById(R.id.message_text_view);

            // Each holder obtains these facades from the row's context when it is created.
            settingsFacade = SettingsFacade_.getInstance_(itemView.getContext());
            persistenceFacade = PersistenceFacade_.getInstance_(itemView.getContext());
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void onBind(InstantMessageGroups item) {
            Context context = itemView.getContext();
            // Fills recipient_parents with the organization's employee and participant type names
            // and the pupil's name, the same string pattern used for pupil recipients.
            String sender = StringsHelper.getString(
                    context,
                    R.string.recipient_parents,
                    settingsFacade.getOrganizationEmployeesType(),
                    settingsFacade.getOrganizationParticipantsType(),
                    item.getPupilFullName()
            );
            Date sendDateTime = item.getUpdatedAt();
            String sendDate;
            // Today shows the hour and minute, yesterday a localized word, and anything older the
            // day, month and year.
            if (DateTimeUtils.isToday(sendDateTime)) {
                sendDate = DateTimeUtils.getFormattedDate(sendDateTime, "HH:mm");
            } else if (DateTimeUtils.isYesterday(sendDateTime)){
                sendDate = context.getString(R.string.yesterday_date);
            } else {
                sendDate = DateTimeUtils.getFormattedDate(sendDateTime, "dd.MM.yyyy");
            }
            senderTextView.setText(sender);

            // The icon is fetched and tinted with the primary colour on every bind, even when it
            // is not shown.
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_received);
            icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

            // The icon goes in the end (right) slot only when the group has unread messages.
            // Passing null clears it from recycled rows.
            senderTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, !item.isHasUnread() ? null : icon, null);
            dateTextView.setText(sendDate);

            messageTextView.setText(item.getLastInstantMessagePreview());
        }
    }
}
