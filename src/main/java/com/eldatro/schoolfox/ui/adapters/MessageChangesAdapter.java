/*
 * Feeds an ExpandableListView from an array of message changes, one group per entry with one child
 * that shows the same entry. Group and child both resolve to changes[groupPosition]: the header
 * shows the formatted date, the child the date and the text. Ids are plain positions and declared
 * unstable, so the list rebinds by index on each refresh.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.MessageChange;
import com.eldatro.schoolfox.databinding.ItemChangesBinding;
import com.eldatro.schoolfox.databinding.ItemGroupChangesBinding;
import com.eldatro.schoolfox.utils.DateTimeUtils;

/**
 * The notes added to a sent message: one group per note, titled with its date, which expands to
 * the note's text. Notes are shown in the order of the array.
 */
public class MessageChangesAdapter extends BaseExpandableListAdapter {

    /**
     * Day.month.year followed by a 24-hour time; both the header and the child use it through
     * formattedDate.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy, HH:mm";

    private final Context context;
    private final MessageChange[] changes;

    public MessageChangesAdapter(Context context, MessageChange[] changes) {
        this.context = context;
        // A null array becomes empty, so getGroupCount returns 0 and the other methods can index
        // the field without a null check.
        this.changes = changes == null ? new MessageChange[0] : changes;
    }

    @Override
    public int getGroupCount() {
        return changes.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the note's text.
        return 1;
    }

    @Override
    public MessageChange getGroup(int groupPosition) {
        return changes[groupPosition];
    }

    @Override
    public MessageChange getChild(int groupPosition, int childPosition) {
        return changes[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemGroupChangesBinding binding = convertView == null
                ? ItemGroupChangesBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemGroupChangesBinding.bind(convertView);
        binding.groupTitle.setText(context.getString(R.string.edited, formattedDate(getGroup(groupPosition))));
        // Half a turn marks an open group; set on every bind because a recycled view keeps its
        // previous rotation.
        binding.expandedIcon.setRotation(isExpanded ? 180f : 0f);
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ItemChangesBinding binding = convertView == null
                ? ItemChangesBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemChangesBinding.bind(convertView);
        MessageChange change = getChild(groupPosition, childPosition);
        binding.date.setText(formattedDate(change));
        binding.text.setText(change.text);
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private static String formattedDate(MessageChange change) {
        // Parses the stored date string with the message-changes parser, then formats the result
        // with DATE_FORMAT.
        return DateTimeUtils.getFormattedDate(DateTimeUtils.getMessageChangesParsed(change.date), DATE_FORMAT);
    }
}
