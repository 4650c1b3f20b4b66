/*
 * Lists possible message recipients, teacher rows and pupil rows, each with a checkbox, and keeps
 * the chosen ones in an internal selection list. Rows come in through setResources, which empties
 * the selection first, so a new list always starts unselected. Tapping a row flips both the
 * checkbox and the list membership. toggleSelectAll either selects everything or clears everything
 * except the current teacher's own row, whose id setCurrentTeacherId supplies. That row is also
 * disabled, so it cannot be toggled by tapping.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscussionRecipientsAdapter extends BaseRecyclerViewListAdapter<Person, DiscussionRecipientsAdapter.ViewHolder> {

    /**
     * Null until setCurrentTeacherId is called. While it is null, no teacher row matches it, so
     * none is disabled or kept when everything is deselected.
     */
    private String currentTeacherId = null;
    /**
     * Selection is tracked through Person equality in contains and remove, independent of row
     * positions.
     */
    private final List<Person> selected = new ArrayList<>();

    public void setCurrentTeacherId(String currentTeacherId) {
        this.currentTeacherId = currentTeacherId;
    }

    @NonNull
    @Override
    public DiscussionRecipientsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_message_recipient, parent, false);
        return new DiscussionRecipientsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussionRecipientsAdapter.ViewHolder viewHolder, int position) {
        viewHolder.onBind(getItem(position));
    }

    /**
     * Clearing before delegating means selections from a previous list never survive a reload.
     */
    @Override
    public void setResources(List<Person> resources) {
        selected.clear();
        super.setResources(resources);
    }

    public void toggleSelectAll() {
        // Only a selection of exactly as many entries as there are rows counts as "all selected".
        // Example with 5 rows: 5 selected leaves at most the current teacher's row; toggling again
        // finds 1 of 5 and selects all 5.
        if (selected.size() == getItemCount()) {
            // deselect everything except the current teacher's own entry
            selected.clear();
            for (Person person1 : getResources()){
                if (person1 instanceof TeacherToClasses) {
                    TeacherToClasses classes = (TeacherToClasses) person1;
                    if (classes.getTeacherId().equals(currentTeacherId)){
                        selected.add(person1);
                        break;
                    }
                }
            }
        } else {
            selected.clear();
            selected.addAll(getResources());
        }
        // Every row is rebound so that checkboxes and bold names reflect the new selection.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Returns the internal list itself, so later taps and toggles change what the caller holds.
     */
    public List<Person> getSelectedList() {
        return selected;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
            // The quiet-hours label is always hidden by this bind.
            tvQuietHours.setVisibility(View.GONE);
            if (person instanceof Pupils) {
                // For pupils the count is the length of the parent user id array, for example 2
                // when two ids are linked.
                tvCount.setText(String.valueOf(((Pupils) person).getPupilParentsUserIds().length));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
            tvName.setText(Html.fromHtml(getRecipientName(person)));
            cbChoose.setChecked(selected.contains(person));
            // Checked names are bold and others normal; the same rule is reapplied after each tap.
            tvName.setTypeface(null, cbChoose.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            // The checkbox and the selection list are flipped together on a row tap, keeping the
            // visible state and getSelectedList in step.
            itemView.setOnClickListener(v -> {
                cbChoose.setChecked(!cbChoose.isChecked());
                if (selected.contains(person)) {
                    selected.remove(person);
                } else {
                    selected.add(person);
                }
                tvName.setTypeface(null, cbChoose.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            });

            // Enabled state and name colour are set for every row; only teacher rows can be disabled.
            if (person instanceof TeacherToClasses) {
                TeacherToClasses classes = (TeacherToClasses) person;
                // The current teacher's row and its checkbox are disabled. A disabled view does
                // not dispatch clicks, so that row's selection changes only through
                // toggleSelectAll or setResources.
                cbChoose.setEnabled(!classes.getTeacherId().equals(currentTeacherId));
                itemView.setEnabled(!classes.getTeacherId().equals(currentTeacherId));
                if (!itemView.isEnabled()) {
                    tvName.setTextColor(Color.LTGRAY);
                } else {
                    tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.colorBasicDarkBluishGrey));
                }
            } else {
                cbChoose.setEnabled(true);
                itemView.setEnabled(true);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.colorBasicDarkBluishGrey));
            }
        }

        @NonNull
        private String getRecipientName(Person person) {
            // Teacher names get a second, smaller grey line with the subject, or an empty line
            // when there is no subject. Both values are HTML-escaped before going into the markup
            // passed to Html.fromHtml.
            if (person instanceof TeacherToClasses) {
                TeacherToClasses teacherToClasses = (TeacherToClasses) person;
                return String.format("%s<br><small><font color='#afafaf'>%s</font><small>",
                        TextUtils.htmlEncode(String.valueOf(person.getFullName())),
                        TextUtils.isEmpty(teacherToClasses.getSubject()) ? "" : TextUtils.htmlEncode(teacherToClasses.getSubject()));
            } else {
                // Any non-teacher Person is cast to Pupils here, so the list may hold only these
                // two types.
                Pupils pupil = (Pupils) person;
                Context context = itemView.getContext();
                return StringsHelper.getString(
                        context,
                        R.string.recipient_parents,
                        pupil.getOrganizationEmployeesType(),
                        pupil.getOrganizationParticipantsType(),
                        TextUtils.htmlEncode(String.valueOf(person.getFullName())));
            }
        }
    }
}
