/*
 * Shows the messages of a discussion thread, marking the viewer's own messages, edit times and
 * where unread messages begin. Messages arrive through submitList and are diffed by message id.
 * setUserId must be called before rows bind, because each bind compares the creator against it to
 * pick the "me" label and the divider colour. getLastReadMessageIndex scans the current list for
 * the item flagged as last read, giving the host a position to scroll to. A long press opens a
 * one-entry popup, and choosing that entry copies the message text to the clipboard.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionMessages;
import com.eldatro.schoolfox.data.entities.DiscussionMessagesItem;
import com.eldatro.schoolfox.data.helpers.LinkTransformationMethod;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolderWithPopupMenu;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Collections;
import java.util.List;

public class DiscussionMessagesAdapter extends ListAdapter<DiscussionMessagesItem, DiscussionMessagesAdapter.ViewHolder> {

    /**
     * Starts empty, so until setUserId runs no message is treated as the viewer's own.
     */
    private String userId = "";

    /**
     * Rows are matched by message id, so each item needs a message with a non-null id. Equal ids
     * paired with unequal items trigger a rebind.
     */
    private static DiffUtil.ItemCallback<DiscussionMessagesItem> diffCallback =
            new DiffUtil.ItemCallback<DiscussionMessagesItem>() {
                @Override
                public boolean areItemsTheSame(DiscussionMessagesItem oldItem, DiscussionMessagesItem newItem) {
                    return oldItem.getMessage().getId().equals(newItem.getMessage().getId());
                }

                @Override
                public boolean areContentsTheSame(DiscussionMessagesItem oldItem, DiscussionMessagesItem newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public DiscussionMessagesAdapter() {
        super(diffCallback);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public DiscussionMessagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_discussion_message, parent, false);
        return new DiscussionMessagesAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussionMessagesAdapter.ViewHolder viewHolder, int position) {
        viewHolder.onBindView(getItem(position));
    }

    /**
     * Returns the first position whose item is flagged as last read, otherwise the last position.
     * For 5 items flagged at 2 the result is 2; with no flag it is 4; with no items the loop is
     * skipped and it returns -1.
     */
    public int getLastReadMessageIndex() {
        int result = getItemCount() - 1;

        for (int i = 0; i < getItemCount(); i++) {
            DiscussionMessagesItem message = getItem(i);
            if (message.isLastReadMessage()) {
                result = i;
                break;
            }
        }
        return result;
    }

    class ViewHolder extends BaseRecyclerViewHolderWithPopupMenu<DiscussionMessagesItem> {
        private TextView tvAuthor;
        private TextView tvMessage;
        private TextView tvDateTime;
        private TextView tvLastEdited;
        private View vDivider;
        private Group gpNewMessage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvLastEdited = itemView.findViewById(R.id.tv_last_edited);
            vDivider = itemView.findViewById(R.id.view_divider);
            gpNewMessage = itemView.findViewById(R.id.gp_new_message);
        }

        @Override
        public void onBindView(DiscussionMessagesItem item) {
            super.onBindView(item);

            DiscussionMessages message = item.getMessage();
            // The creator id must be non-null, since equals is called on it.
            boolean isMe = message.getCreatedBy().equals(userId);

            vDivider.setBackgroundResource(isMe ? R.color.colorPrimary : R.color.grey_dark);
            tvAuthor.setText(isMe ? getContext().getString(R.string.me) : message.getCreatorName());

            // On API 23 through 27 the text is made non-selectable; on every other version it is
            // selectable. The long-press popup copies the text on all versions.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                tvMessage.setTextIsSelectable(false);
            } else {
                tvMessage.setTextIsSelectable(true);
            }
            // The transformation and LinkMovementMethod are set before the text, so links in the
            // content are rendered and can be tapped.
            tvMessage.setTransformationMethod(new LinkTransformationMethod());
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setText(message.getContent());

            // Today's messages show only the hour and minute; older ones add the day, month and
            // year.
            if (DateTimeUtils.isToday(message.getCreatedAt())) {
                tvDateTime.setText(DateTimeUtils.getFormattedDate(message.getCreatedAt(), "HH:mm"));
            } else {
                tvDateTime.setText(DateTimeUtils.getFormattedDate(message.getCreatedAt(), "dd.MM.yyyy, HH:mm"));
            }

            // The "edited" label appears only when a first-modification time exists, formatted
            // into the discussion_edited string. Otherwise it is hidden, so a recycled row cannot
            // keep an old label.
            if (item.getFirstMessageModifiedAt() != null) {
                tvLastEdited.setVisibility(View.VISIBLE);
                tvLastEdited.setText(
                        String.format(getContext().getString(R.string.discussion_edited), DateTimeUtils.getFormattedDate(item.getFirstMessageModifiedAt(), DateTimeUtils.datePattern)));
            } else {
                tvLastEdited.setVisibility(View.GONE);
            }

            // The new-message marker appears only on the item flagged as last read, the same item
            // getLastReadMessageIndex finds.
            gpNewMessage.setVisibility(item.isLastReadMessage() ? View.VISIBLE : View.GONE);

            // Returning true consumes the long press, so no further handlers run for it.
            itemView.setOnLongClickListener(view -> {
                itemView.performHapticFeedback(0);
                showPopup();
                return true;
            });
        }

        @Override
        protected List<String> getPopupOptions() {
            return Collections.singletonList(getContext().getString(R.string.copy));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClick(parent, view, position, id);

            // The message is looked up again by the current adapter position at selection time
            // rather than taken from the bound item.
            DiscussionMessagesItem item = DiscussionMessagesAdapter.this.getItem(getAdapterPosition());
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the raw message content under an empty label, and a confirmation
            // toast follows.
            ClipData clip = ClipData.newPlainText("", item.getMessage().getContent());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
