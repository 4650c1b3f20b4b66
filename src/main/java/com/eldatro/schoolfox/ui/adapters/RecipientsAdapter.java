/*
 * A selectable list of message recipients for composing a message. In parent mode each recipient
 * is a TeacherToClasses, shown with its subject and, during the teacher's quiet hours or weekends,
 * a note about them. Otherwise each recipient is a Pupils, shown with a parent count and a label
 * from a string resource. The selection is a separate list: row taps add or remove a person,
 * toggleSelectAll picks all or none, setRecipients clears it, and getSelectedList hands out the
 * live list.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.helpers.TeacherQuietHoursHelper;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecipientsAdapter extends RecyclerView.Adapter<RecipientsAdapter.ViewHolder> {
    /**
     * setRecipients copies the given persons into this list, so later changes to the caller's list
     * do not affect the rows.
     */
    private final List<Person> recipients = new ArrayList<>();
    /**
     * Membership is checked with contains and remove, so it depends on how Person defines equals.
     */
    private final List<Person> selected = new ArrayList<>();
    /**
     * This flag decides both what each row shows and which cast is used, so the recipients must
     * match it or the cast throws ClassCastException.
     */
    private final boolean isParent;

    public RecipientsAdapter(boolean isParent) {
        this.isParent = isParent;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_message_recipient, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.onBind(recipients.get(i));
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    public void setRecipients(List<? extends Person> recipients) {
        this.recipients.clear();
        this.recipients.addAll(recipients);

        // Any earlier selection is dropped whenever the recipients are replaced, even if the new
        // persons are the same.
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelectAll(){
        // Only the sizes are compared, which works because taps never add a person twice; with 5
        // recipients and 3 selected, all 5 become selected, and the next call clears them all.
        if(selected.size() == recipients.size()){
            selected.clear();

        } else {
            selected.clear();
            selected.addAll(recipients);
        }
        // Rebinds every row so each checkbox reads the new selection.
        notifyItemRangeChanged(0, recipients.size());
    }

    public List<Person> getSelectedList() {
        // The live list is returned, not a copy; changing it from outside changes the selection
        // without redrawing the rows.
        return selected;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvName;
        private final TextView tvCount;
        private final TextView tvQuietHours;
        private final CheckBox cbChoose;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvQuietHours = itemView.findViewById(R.id.tv_quiet_hours);
            cbChoose = itemView.findViewById(R.id.cb_choose);
        }

        void onBind(Person person) {
            // Reset on every bind because holders are reused; it is shown again below only when it
            // applies.
            tvQuietHours.setVisibility(View.GONE);

            if(isParent){
                tvCount.setVisibility(View.GONE);
                // The instanceof check guards the cast, and the note appears only when the helper
                // reports quiet hours or weekends right now.
                if(person instanceof TeacherToClasses && TeacherQuietHoursHelper.isNowQuietHoursOrWeekends(((TeacherToClasses) person))){
                    tvQuietHours.setVisibility(View.VISIBLE);
                    tvQuietHours.setText(getQuietHoursTextForTeacher(((TeacherToClasses) person)));
                }
            } else {
                // The count is the number of parent user ids on the pupil.
                tvCount.setText(String.valueOf(((Pupils) person).getPupilParentsUserIds().length));
                tvCount.setVisibility(View.VISIBLE);
            }

            // The name text is HTML built by getRecipientName, where the names are HTML-encoded so
            // that characters such as < or & show as written.
            tvName.setText(Html.fromHtml(getRecipientName(person)));
            // The checkbox state comes from the selected list on every bind, never from what the
            // reused view showed before.
            cbChoose.setChecked(selected.contains(person));
            tvName.setTypeface(null, cbChoose.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            itemView.setOnClickListener(v -> {
                // The checkbox and the selected list are flipped separately; they stay in step
                // because bind set the box from the same contains check. The rows are not redrawn,
                // only the typeface changes.
                cbChoose.setChecked(!cbChoose.isChecked());
                if(selected.contains(person)){
                    selected.remove(person);

                } else {
                    selected.add(person);
                }
                tvName.setTypeface(null, cbChoose.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            });
        }

        private String getQuietHoursTextForTeacher(TeacherToClasses teacher) {
            try {
                // Weekends take precedence, so on a quiet weekend the short weekend label shows
                // instead of a time range.
                if(TeacherQuietHoursHelper.isNowQuietWeekends(teacher)){
                    return itemView.getContext().getString(R.string.weekends_short);

                } else if(TeacherQuietHoursHelper.isNowQuietHours(teacher)) {
                    // The stored UTC start and end times are shown as a local time range.
                    return String.format("%s - %s",
                            DateTimeUtils.fromUtcToLocal(teacher.getQuietHoursFromUtc()),
                            DateTimeUtils.fromUtcToLocal(teacher.getQuietHoursToUtc()));
                }
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // Returns null when neither case applies or when a time cannot be parsed.
            return null;
        }

        private String getRecipientName(Person person) {
            if(isParent){
                // In parent mode the name goes on the first line and the teacher's subject below
                // it in small grey text; an empty subject leaves that second line blank.
                return String.format("%s<br><small><font color='#afafaf'>%s</font><small>",
                        TextUtils.htmlEncode(String.valueOf(person.getFullName())), TextUtils.isEmpty(((TeacherToClasses) person).getSubject()) ? "" : TextUtils.htmlEncode(((TeacherToClasses) person).getSubject()));

            } else {
                // Otherwise the text comes from the recipient_parents string resource, filled with
                // the pupil's organisation employee and participant types and the encoded name.
                return StringsHelper.getString(
                        itemView.getContext(),
                        R.string.recipient_parents,
                        ((Pupils) person).getOrganizationEmployeesType(),
                        ((Pupils) person).getOrganizationParticipantsType(),
                        TextUtils.htmlEncode(String.valueOf(person.getFullName())));
            }
        }
    }
}
