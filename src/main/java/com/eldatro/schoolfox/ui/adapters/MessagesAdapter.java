/*
 * Keeps a master list of message rows, including parent-teacher meeting slots turned into
 * messages, and shows a filtered, sorted slice of it in a swipeable RecyclerView. Callers fill the
 * master list with setMessages, addMessages, changeMessage and setMeetings. They then choose a tab
 * with setFilter, plus an optional quick or status filter, and run getFilter().filter(...) to
 * rebuild what is shown. performFiltering builds the slice on the Filter's worker thread, and
 * publishResults hands it to an AsyncListDiffer, which supplies the item count and the rows to
 * bind. The master list is shared between those threads, so the methods that change or scan it are
 * synchronized on the adapter. Event and meeting rows in the events tab use the event layout,
 * every other row uses the usual layout, and taps on either kind go to an ItemClickListener.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.ViewExtenstionsKt;
import com.eldatro.schoolfox.data.MessageItem;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.enums.MessageQuickFilter;
import com.eldatro.schoolfox.data.enums.MessageStatusFilter;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Built on the swipe library's RecyclerSwipeAdapter, whose mItemManger tracks which row's
 * SwipeLayout is open. Filterable exposes getFilter, the only path by which the visible list
 * changes.
 */
public class MessagesAdapter extends RecyclerSwipeAdapter<BaseRecyclerViewHolder<?>> implements Filterable {

    //region VIEW_TYPES
    private static int VIEW_TYPE_USUAL_MESSAGE = 0;
    private static int VIEW_TYPE_EVENT_MESSAGE = 1;
    //endregion

    private final DiffUtil.ItemCallback<MessageItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageItem>() {
        @Override
        public boolean areItemsTheSame(MessageItem oldItem, MessageItem newItem) {
            return oldItem.getMessage().getId().equals(newItem.getMessage().getId());
        }

        @Override
        public boolean areContentsTheSame(MessageItem oldItem, MessageItem newItem) {
            return oldItem.getMessage().equals(newItem.getMessage());
        }
    };
    /**
     * Owns the list that is actually displayed. getItemCount and getItem read its current list,
     * never allMessages, so changes to the master list appear only after a filter pass submits a
     * new list.
     */
    private final AsyncListDiffer<MessageItem> differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    private final Context context;
    private final ItemClickListener itemClickListener;
    /**
     * Unfiltered master list that every filter pass reads from. It holds meeting rows first, after
     * setMeetings, followed by message rows.
     */
    private final List<MessageItem> allMessages;
    /**
     * Read once at construction. In the holders, a non-empty value sets the isTeacher flag that
     * drives attendance-list visibility and the wording of the signature count.
     */
    private final String childId;
    /**
     * Also read once at construction. Both holders switch on it to choose between the TEACHER and
     * PARENT layouts of the status icons and the user line.
     */
    private RoleType roleType;
    /**
     * Selected tab. performFiltering switches on it, getItemViewType uses it to allow the event
     * layout only in EVENTS, and publishResults uses it to skip the listener for SEARCH. Set it
     * before calling filter.
     */
    private FilterType filter;
    private FilterListener filterListener;
    /**
     * Null means no quick filter, and applyAdditionalFilters then returns an unfiltered copy.
     */
    private MessageQuickFilter quickFilter = null;
    /**
     * Used only by the SEARCH branch, through applySearchStatusFilter. ALL keeps every result.
     */
    private MessageStatusFilter statusFilter = MessageStatusFilter.ALL;
    private boolean needSort;


    public MessagesAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.allMessages = Collections.synchronizedList(new ArrayList<>());
        SettingsFacade settingsFacade = SettingsFacade_.getInstance_(context);
        this.childId = settingsFacade.getCurrentPupilId();
        this.roleType = settingsFacade.getActiveRole();
        // Single mode makes the item manager keep only one row swiped open at a time.
        this.setMode(Attributes.Mode.Single);
    }

    /**
     * Stored only. The new quick filter affects nothing until the next getFilter().filter(...)
     * call.
     */
    public void setQuickFilter(MessageQuickFilter filter) {
        quickFilter = filter;
    }

    public MessageQuickFilter getQuickFilter() {
        return quickFilter;
    }


    /**
     * Stored only, like the quick filter. The next search pass reads it.
     */
    public void setStatusFilter(MessageStatusFilter filter) {
        statusFilter = filter;
    }

    @Override
    public BaseRecyclerViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseRecyclerViewHolder<?> viewHolder;

        // Any view type other than the event code gets the usual layout.
        if (viewType == VIEW_TYPE_EVENT_MESSAGE) {
            viewHolder = new EventMessageViewHolder(inflater.inflate(R.layout.item_event_message, parent, false));
        } else {
            viewHolder = new UsualMessageViewHolder(inflater.inflate(R.layout.item_usual_message, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<?> holder, int position) {
        // Reads from the differ's current list, so the position matches what getItemCount
        // reported.
        MessageItem messageItem = getItem(position);

        // The cast is safe only because getItemViewType is evaluated again for this position and
        // returns the same code that chose the holder in onCreateViewHolder.
        if (getItemViewType(position) == VIEW_TYPE_USUAL_MESSAGE) {
            ((UsualMessageViewHolder) holder).onBindView(messageItem);
        } else {
            ((EventMessageViewHolder) holder).onBindView(messageItem);
        }

        // Registers the row with the swipe item manager after the content is bound, so a recycled
        // view takes on the open or closed state of its new position.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemViewType(int position) {
        MessageItem messageItem = getItem(position);
        // The template is resolved from the message type string through the context. An unknown
        // name may give null, and null then matches neither MEETING nor EVENT here.
        MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(context, messageItem.getMessage().getMessageType());
        // A due date strictly after now makes any message an event row. For example, a plain
        // message due tomorrow qualifies, while one due an hour ago only qualifies if its template
        // is MEETING or EVENT.
        boolean eventIsActual = messageItem.getMessage().getDueDate() != null && messageItem.getMessage().getDueDate().after(new Date());
        boolean isEventMessage = eventIsActual || messageTemplate == MessageTemplate.MEETING || messageTemplate == MessageTemplate.EVENT;

        // Outside the EVENTS tab even meetings and events use the usual layout.
        if (filter == FilterType.EVENTS && isEventMessage) {
            return VIEW_TYPE_EVENT_MESSAGE;
        } else {
            return VIEW_TYPE_USUAL_MESSAGE;
        }
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public MessageItem getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    /**
     * Replaces all non-meeting rows and keeps meeting rows, so this and setMeetings can be called
     * in either order without wiping each other's data. Nothing is displayed until a filter pass
     * runs.
     */
    public synchronized void setMessages(List<MessagesInfo> messages) {
        Iterator<MessageItem> iterator = allMessages.iterator();

        // meetings are kept, all other messages are replaced
        while (iterator.hasNext()) {
            MessageItem messageItem = iterator.next();

            if (MessageTemplate.getMessageTemplateByName(context, messageItem.getMessage().getMessageType()) != MessageTemplate.MEETING) {
                iterator.remove();
            }
        }


        List<MessageItem> list = new ArrayList<>();

        for (MessagesInfo intent : messages) {
            list.add(new MessageItem(intent));
        }

        // New rows are appended, so they end up behind the meeting rows that were kept.
        allMessages.addAll(list);
    }

    /**
     * Appends the given messages as they are. Unlike changeMessage, it does not look for existing
     * ids.
     */
    public synchronized void addMessages(List<MessagesInfo> messages) {
        List<MessageItem> list = new ArrayList<>();

        for (MessagesInfo intent : messages) {
            list.add(new MessageItem(intent));
        }

        allMessages.addAll(list);
    }

    public synchronized void changeMessage(MessagesInfo message) {
        boolean messageIsFounded = false;

        // Linear scan by index, so the row can be replaced at the same position with set. The
        // break stops at the first id match.
        for (int i = 0; i < allMessages.size(); i++) {
            MessageItem messageItem = allMessages.get(i);

            if (message.getMessage().getId().equals(messageItem.getMessage().getId())) {
                allMessages.set(i, new MessageItem(message));
                messageIsFounded = true;
                needSort = true;
                break;
            }
        }

        if (!messageIsFounded) {
            allMessages.add(0, new MessageItem(message));
        }
    }

    /**
     * Replaces every meeting row with rows built from the given slots and leaves message rows
     * alone, mirroring setMessages. isParent selects which name becomes the topic: the teacher's
     * for a parent, the pupil's otherwise.
     */
    public synchronized void setMeetings(List<ParentTeacherMeetingSlots> meetings, boolean isParent) {
        Iterator<MessageItem> iterator = allMessages.iterator();

        while (iterator.hasNext()) {
            MessageItem messageItem = iterator.next();

            if (MessageTemplate.getMessageTemplateByName(context, messageItem.getMessage().getMessageType()) == MessageTemplate.MEETING) {
                iterator.remove();
            }
        }

        List<MessageItem> list = new ArrayList<>();

        for (ParentTeacherMeetingSlots slot : meetings) {
            MessagesInfo intent = new MessagesInfo();
            Messages message = new Messages();
            message.setId(slot.getMeetingId());
            // Setting the MEETING type name lets every template lookup in this adapter recognise
            // these synthetic rows as meetings. That is how filters keep them, search skips them
            // and the comparator orders them first.
            message.setMessageType(MessageTemplate.MEETING.getEnumName(context));
            message.setTopic(isParent ? slot.getTeacherName() : slot.getPupilName());
            message.setStartDate(slot.getStart());
            message.setEndDate(slot.getEnd());
            intent.setMessage(message);
            list.add(new MessageItem(intent));
        }

        // Inserting at index 0 keeps all meetings ahead of message rows, in the order the slots
        // arrived.
        allMessages.addAll(0, list);
    }

    public void setFilter(FilterType type) {
        filter = type;
    }

    public void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * A new Filter is created on each call. The constraint text matters only for SEARCH; the other
     * tabs ignore it.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<MessageItem> messages = new ArrayList<>();

                // An empty master list skips the switch entirely and publishes an empty result,
                // whatever filter or constraint is set.
                if (allMessages.isEmpty()) {
                    filterResults.values = messages;
                    filterResults.count = 0;
                    return filterResults;
                }

                switch (filter) {
                    case TODO:
                        List<MessageItem> todoMessages = getTodoMessages();
                        messages = applyAdditionalFilters(todoMessages);
                        filterResults.values = messages;
                        filterResults.count = messages.size();
                        break;
                    case DONE:
                        List<MessageItem> doneMessages = getDoneMessages();
                        messages = applyAdditionalFilters(doneMessages);
                        filterResults.values = messages;
                        filterResults.count = messages.size();
                        break;
                    case EVENTS:
                        List<MessageItem> eventsMessages = getEventAndMeetingMessages();
                        messages = applyAdditionalFilters(eventsMessages);
                        filterResults.values = messages;
                        filterResults.count = messages.size();
                        break;
                    case SEARCH:
                        List<MessageItem> searchMessages = new ArrayList<>();

                        // A null or empty constraint leaves the search list empty rather than
                        // matching everything. Matching is a case-insensitive substring test, so
                        // the query "MATH" matches the topic "Math test".
                        if (constraint != null && constraint.length() != 0) {
                            String value = constraint.toString().toLowerCase();

                            // Iterates over a synchronized snapshot, so rows added or removed on
                            // another thread during the scan do not disturb the loop.
                            for (MessageItem message : copyAllMessages()) {
                                Messages msg = message.getMessage();

                                // Meeting rows never appear in search results.
                                if (MessageTemplate.getMessageTemplateByName(context, msg.getMessageType()) == MessageTemplate.MEETING) {
                                    continue;
                                }

                                boolean appropriate = false;

                                // The pupil name, topic and recipients type are tried in that
                                // order. Each later check runs only if no earlier one matched, and
                                // null or empty fields are skipped.
                                if (msg.getPupilName() != null && msg.getPupilName().toLowerCase().contains(value)) {
                                    appropriate = true;
                                }
                                if (!appropriate && !TextUtils.isEmpty(msg.getTopic())) {
                                    appropriate = msg.getTopic().toLowerCase().contains(value);
                                }
                                if (!appropriate && msg.getRecipientsType() != null) {
                                    appropriate = msg.getRecipientsType().toLowerCase().contains(value);
                                }
                                if (appropriate) {
                                    searchMessages.add(message);
                                }
                            }
                        }

                        searchMessages = applySearchStatusFilter(searchMessages, statusFilter);
                        filterResults.values = searchMessages;
                        filterResults.count = searchMessages.size();
                        break;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A zero count publishes a new empty list instead of reading values. This covers
                // both the early return and a search with no hits.
                List<MessageItem> messages = results.count > 0
                        ? (List<MessageItem>) results.values
                        : new ArrayList<>();
                // The differ computes the change set off the main thread and then dispatches
                // fine-grained notifications to this adapter. Any previously submitted list is
                // replaced.
                differ.submitList(messages);

                // Search results are not reported, so the listener only hears result counts for
                // the three tabs.
                if (filterListener != null && filter != FilterType.SEARCH) {
                    filterListener.onFilterApplied(messages.size());
                }
            }
        };
    }

    /**
     * Copies the input list before filtering, so the caller's list is never changed. Each quick
     * filter keeps all meeting rows and applies its test only to messages.
     */
    private List<MessageItem> applyAdditionalFilters(List<MessageItem> messages) {
        List<MessageItem> filtredMessages = new ArrayList<>(messages);

        if (quickFilter != null) {
            switch (quickFilter) {
                // The day count passed to applyAdditionalDateFilter is 0 for TODAY, 7 for DAYS_7
                // and 30 for DAYS_30. ABSENCES filters by type instead of date.
                case TODAY: {
                    filtredMessages = applyAdditionalDateFilter(filtredMessages, 0);
                    break;
                }

                case DAYS_7: {
                    filtredMessages = applyAdditionalDateFilter(filtredMessages, 7);
                    break;
                }

                case DAYS_30: {
                    filtredMessages = applyAdditionalDateFilter(filtredMessages, 30);
                    break;
                }

                case ABSENCES: {
                    filtredMessages = applyAdditionalAbsencesFilter(filtredMessages);
                    break;
                }
            }
        }

        return filtredMessages;
    }


    /**
     * ALL returns the same list object that was passed in. Otherwise a new list is built that
     * keeps meetings and then either owned messages, for SENT, or not-owned messages, for any
     * other non-ALL status.
     */
    private List<MessageItem> applySearchStatusFilter(List<MessageItem> messages, MessageStatusFilter statusFilter) {
        if (statusFilter.equals(MessageStatusFilter.ALL)) {
            return messages;
        }
        List<MessageItem> filtredMessages = new ArrayList<>();
        boolean isSentMessage = statusFilter.equals(MessageStatusFilter.SENT);

        for (MessageItem messageItem : messages) {
            Messages message = messageItem.getMessage();

            if (MessageTemplate.getMessageTemplateByName(context, message.getMessageType()) == MessageTemplate.MEETING) {
                filtredMessages.add(messageItem);
                continue;
            }

            // The && operators bind tighter than ||, so the test reads (sent and owned) or (not
            // sent and not owned). For example, with SENT an owned message is kept and a received
            // one is dropped.
            if (isSentMessage && message.isOwned() || !isSentMessage && !message.isOwned()) {
                filtredMessages.add(messageItem);
            }
        }


        return filtredMessages;
    }

    /**
     * Computes one reference date from now and byDays through DateTimeUtils.subtractDaysFromDate.
     * It keeps each message whose createdAt is on the same day as that date or after it, and
     * meetings pass unconditionally.
     */
    private List<MessageItem> applyAdditionalDateFilter(List<MessageItem> messages, int byDays) {
        List<MessageItem> filtredMessages = new ArrayList<>();
        // The current time is taken once, so every row in the pass is compared with the same
        // reference date.
        Date targetDay1 = new Date();
        Date targetDay2 = DateTimeUtils.subtractDaysFromDate(targetDay1, byDays);

        for (MessageItem messageItem : messages) {
            Messages message = messageItem.getMessage();

            if (MessageTemplate.getMessageTemplateByName(context, message.getMessageType()) == MessageTemplate.MEETING) {
                filtredMessages.add(messageItem);
                continue;
            }
            Date messageDay = message.getCreatedAt();

            if (DateTimeUtils.isSameDay(messageDay, targetDay2) || DateTimeUtils.isAfterDay(messageDay, targetDay2)) {
                filtredMessages.add(messageItem);
            }
        }

        return filtredMessages;
    }

    /**
     * Keeps meetings, plus messages whose raw type string equals the ABSENCE enum name. This is a
     * direct string comparison rather than a template lookup.
     */
    private List<MessageItem> applyAdditionalAbsencesFilter(List<MessageItem> messages) {
        List<MessageItem> filtredMessages = new ArrayList<>();

        for (MessageItem messageItem : messages) {
            Messages message = messageItem.getMessage();

            if (MessageTemplate.getMessageTemplateByName(context, message.getMessageType()) == MessageTemplate.MEETING) {
                filtredMessages.add(messageItem);
                continue;
            }

            if (message.getMessageType().equals(MessageTemplate.ABSENCE.getEnumName(context))) {
                filtredMessages.add(messageItem);
            }
        }

        return filtredMessages;
    }

    /**
     * Synchronized so the copy is taken while no other synchronized method is changing the master
     * list.
     */
    private synchronized List<MessageItem> copyAllMessages() {
        return new ArrayList<>(allMessages);
    }

    /**
     * Collects rows that are neither meetings nor done, in master-list order. When an earlier
     * changeMessage raised needSort, it sorts them newest updatedAt first and rewrites the master
     * list.
     */
    private synchronized List<MessageItem> getTodoMessages() {
        List<MessageItem> sortedMessages = new ArrayList<>();

        for (MessageItem messageItem : allMessages) {
            Messages message = messageItem.getMessage();

            if (MessageTemplate.getMessageTemplateByName(context, message.getMessageType()) == MessageTemplate.MEETING || message.isDone()) {
                continue;
            }

            sortedMessages.add(messageItem);
        }

        if (needSort) {
            Collections.sort(sortedMessages, new TodoMessagesComparator());
            // The sorted rows go back into the master list, so later passes keep this order.
            allMessages.removeAll(sortedMessages);
            allMessages.addAll(sortedMessages);
            needSort = false;
        }

        return sortedMessages;
    }

    private synchronized List<MessageItem> getDoneMessages() {
        List<MessageItem> sortedMessages = new ArrayList<>();

        for (MessageItem messageItem : allMessages) {
            Messages message = messageItem.getMessage();

            if (MessageTemplate.getMessageTemplateByName(context, message.getMessageType()) == MessageTemplate.MEETING || !message.isDone()) {
                continue;
            }

            sortedMessages.add(messageItem);
        }
        Collections.sort(sortedMessages, new DoneMessagesComparator());

        return sortedMessages;
    }

    private synchronized List<MessageItem> getEventAndMeetingMessages() {
        List<MessageItem> sortedMessages = new ArrayList<>();
        // One timestamp serves every row in the pass. Unlike getItemViewType, which uses after, a
        // due date exactly equal to now still counts as current here.
        long now = new Date().getTime();
        for (MessageItem messageItem : allMessages) {
            Messages message = messageItem.getMessage();
            MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(context, message.getMessageType());
            boolean eventIsActual = message.getDueDate() != null && message.getDueDate().getTime() >= now;

            // events count only while their start or end date is not yet past
            if (eventIsActual || messageTemplate == MessageTemplate.MEETING || (messageTemplate == MessageTemplate.EVENT && ((message.getStartDate() != null && message.getStartDate().getTime() >= now) || (message.getEndDate() != null && message.getEndDate().getTime() >= now)))) {
                sortedMessages.add(messageItem);
            }
        }
        // Meetings are placed first, then other rows by ascending appointment date. See the
        // comparator below.
        Collections.sort(sortedMessages, new EventAndMeetingsMessagesComparator());

        return sortedMessages;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public static FilterType getFilterByPosition(int position) {
        FilterType filter = FilterType.DONE;

        switch (position) {
            case 0:
                filter = FilterType.TODO;
                break;

            case 1:
                filter = FilterType.DONE;
                break;

            case 2:
                filter = FilterType.EVENTS;
                break;
        }

        return filter;
    }

    /**
     * Binds ordinary messages. It uses the adapter's role, child id, context and click listener,
     * so it is an inner class rather than a static one.
     */
    class UsualMessageViewHolder extends BaseRecyclerViewHolder<MessageItem> {
        /**
         * bindDate appends the time pattern, which has its own leading comma and space, to either
         * this date pattern or a today or yesterday label. The result reads as the date or label,
         * a comma, then hours and minutes.
         */
        private static final String datePattern = "dd.MM.yyyy";
        private static final String timePattern = ", HH:mm";

        private SwipeLayout swipeLayout;
        private View leftSwipe;
        private View rightSwipe;
        private ImageView titleMessageStatus;
        private ImageView topicMessageStatus;
        private AppCompatTextView usersInfo;
        private AppCompatTextView topic;
        private AppCompatTextView signatures;
        private AppCompatTextView attendances;
        private AppCompatTextView answers;
        private AppCompatTextView timestamp;
        private View doneMessage;
        private View todoMessage;
        private View actions;
        private View attendanceList;
        private View signaturesList;
        private ImageView swipeIndicatorLeft;
        private ImageView swipeIndicatorRight;
        private View messageItem;

        /**
         * Looks up the row's views once per holder. Recycled holders reuse them for each new item.
         */
        UsualMessageViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            leftSwipe = itemView.findViewById(R.id.left);
            rightSwipe = itemView.findViewById(R.id.right);
            titleMessageStatus = itemView.findViewById(R.id.title_message_status);
            topicMessageStatus = itemView.findViewById(R.id.topic_message_status);
            usersInfo = itemView.findViewById(R.id.users_info);
            topic = itemView.findViewById(R.id.message_topic);
            signatures = itemView.findViewById(R.id.signatures);
            answers = itemView.findViewById(R.id.answers);
            attendances = itemView.findViewById(R.id.attendances);
            timestamp = itemView.findViewById(R.id.date);
            doneMessage = itemView.findViewById(R.id.done_message);
            todoMessage = itemView.findViewById(R.id.todo_message);
            actions = itemView.findViewById(R.id.actions);
            attendanceList = itemView.findViewById(R.id.attendances_list);
            swipeIndicatorLeft = itemView.findViewById(R.id.swipe_indicator_left);
            swipeIndicatorRight = itemView.findViewById(R.id.swipe_indicator_right);
            messageItem = itemView.findViewById(R.id.message_item);
            signaturesList = itemView.findViewById(R.id.signatures_list);
        }

        @Override
        public void onBindView(final MessageItem item) {
            Messages message = item.getMessage();
            // Registers the left and right action panels with the SwipeLayout as drag surfaces, so
            // swiping in either direction reveals them.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);
            ViewExtenstionsKt.setOnSingleClickListener(messageItem, view -> {
                itemClickListener.onMessageClick(item);
                swipeLayout.close();
            });
            todoMessage.setOnClickListener(view -> {
                itemClickListener.onMessageTodo(item);
                swipeLayout.close();
            });
            doneMessage.setOnClickListener(view -> {
                itemClickListener.onMessageDone(item);
                swipeLayout.close();
            });
            signaturesList.setOnClickListener(view -> {
                itemClickListener.onMessageSignaturesClick(item);
                swipeLayout.close();
            });
            attendanceList.setOnClickListener(view -> {
                itemClickListener.onMessageAttendanceClick(item);
                swipeLayout.close();
            });

            // Only TEACHER and PARENT have branches. For any other role these views keep whatever
            // state the previous bind left.
            switch (roleType) {
                case TEACHER: {
                    usersInfo.setVisibility(View.VISIBLE);
                    topic.setTypeface(null, Typeface.NORMAL);
                    topicMessageStatus.setVisibility(View.GONE);
                    titleMessageStatus.setVisibility(View.VISIBLE);
                    break;
                }

                case PARENT: {
                    usersInfo.setVisibility(View.GONE);
                    topic.setTypeface(null, Typeface.BOLD);
                    topicMessageStatus.setVisibility(View.VISIBLE);
                    titleMessageStatus.setVisibility(View.GONE);
                    break;
                }
            }

            // A null createdAt makes bindDate return without touching the timestamp text.
            bindDate(message.getCreatedAt());

            if (message.isOwned()) {
                switch (roleType) {
                    case TEACHER: {
                        ViewExtenstionsKt.setImageResource(titleMessageStatus, R.drawable.ic_sent_messages, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        break;
                    }

                    case PARENT: {
                        ViewExtenstionsKt.setImageResource(topicMessageStatus, R.drawable.ic_sent_messages, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        break;
                    }
                }

                doneMessage.setVisibility(message.isCompletedBySender() ? View.GONE : View.VISIBLE);
                todoMessage.setVisibility(message.isCompletedBySender() ? View.VISIBLE : View.GONE);
                swipeIndicatorLeft.setVisibility(View.VISIBLE);
                swipeIndicatorRight.setVisibility(View.VISIBLE);
                actions.setVisibility(View.VISIBLE);
                // True whenever a current pupil id is stored in settings. It is passed to the
                // attendance and signature binders below.
                boolean isTeacher = !TextUtils.isEmpty(childId);

                bindSentAttending(message, isTeacher);
                bindSentSignatures(message, isTeacher);
            } else {
                bindReceivedReadStatus(message);
                doneMessage.setVisibility(View.GONE);
                todoMessage.setVisibility(View.GONE);
                swipeIndicatorLeft.setVisibility(View.INVISIBLE);
                swipeIndicatorRight.setVisibility(View.INVISIBLE);
                actions.setVisibility(View.GONE);
                attendances.setVisibility(View.GONE);
                bindReceivedSignatures(message);
            }

            // Runs for both owned and received messages, so the user line is always refreshed on
            // rebind.
            bindSentRecipients(item.getMessageInfo());

            Drawable chatImage = null;

            if (message.isHasUnreadInstantMessages()) {
                chatImage = ContextCompat.getDrawable(getContext(), R.drawable.ic_chat_red);
            } else {
                chatImage = ContextCompat.getDrawable(getContext(), R.drawable.ic_chat_gray);
            }

            // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be
            // set first or the icon is drawn at zero size. Both sides use the same dimension,
            // giving a square icon.
            chatImage.setBounds(0, 0,
                    getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size),
                    getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size));

            answers.setCompoundDrawables(chatImage, null, null, null);
            // Unread replies turn the count red, and otherwise it is drawn in a fixed grey.
            answers.setTextColor(message.isHasUnreadInstantMessages() ? ContextCompat.getColor(getContext(), R.color.unread_message_red) : Color.parseColor("#808080"));
            // The reply count is hidden when it is zero, though its text is still set.
            answers.setVisibility(message.getInstantMessagesCount() > 0 ? View.VISIBLE : View.GONE);
            answers.setText(String.valueOf(message.getInstantMessagesCount()));

            String topicText = "";
            MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());

            // Emergency messages get their own background, text colour and a fixed topic string.
            // The else branch resets both colours because a recycled row may have been an
            // emergency before.
            if (messageTemplate == MessageTemplate.EMERGENCY) {
                messageItem.setBackgroundColor(getContext().getResources().getColor(R.color.emergency_background));
                topic.setTextColor(getContext().getResources().getColor(R.color.emergency_text));
                topicText = context.getString(R.string.emergency_message);
            } else {
                messageItem.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
                topic.setTextColor(getContext().getResources().getColor(R.color.text_black));

                // Absence messages show a fixed label in place of their topic. All other templates
                // show the message topic as it is.
                if (messageTemplate == MessageTemplate.ABSENCE) {
                    topicText = context.getString(R.string.absence);
                } else {
                    topicText = message.getTopic();
                }
            }

            topic.setText(topicText);
        }

        /**
         * The attendance list is shown only when isTeacher is false, the message has an
         * appointment date and the template allows attendance. A template that resolves to null
         * counts as allowing it.
         */
        private void bindSentAttending(Messages message, boolean isTeacher) {
            MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());
            boolean isAttendingPossible = messageTemplate == null || messageTemplate.canAttendanceRequired();
            boolean isVisible = !isTeacher && message.haveAppointmentsDate() && isAttendingPossible;
            attendanceList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows "today" or "yesterday" labels in place of a date for recent messages. Older dates
         * use the date pattern, and the time is appended in every case.
         */
        private void bindDate(Date date) {
            if (date == null) {
                return;
            }
            String formattedDate;

            if (DateTimeUtils.isToday(date)) {
                formattedDate = getContext().getString(R.string.today_date);
            } else if (DateTimeUtils.isYesterday(date)) {
                formattedDate = getContext().getString(R.string.yesterday_date);
            } else {
                formattedDate = DateTimeUtils.getFormattedDate(date, datePattern);
            }

            String time = DateTimeUtils.getFormattedDate(date, timePattern);
            timestamp.setText(formattedDate + time);
        }

        /**
         * Starts from the unknown-author string. That is replaced by the recipients type for owned
         * messages, and for any message when the role is TEACHER, so only non-teachers viewing
         * received messages see the unknown-author text.
         */
        private void bindSentRecipients(MessagesInfo messagesInfo) {
            Messages message = messagesInfo.getMessage();
            String users = getContext().getString(R.string.message_author_unknown);

            if (message.isOwned()) {
                users = messagesInfo.getRecipientsType();
            } else if (roleType == RoleType.TEACHER) {
                users = messagesInfo.getRecipientsType();
            }

            usersInfo.setText(users);
        }

        /**
         * Fills the signed-count string with the number signed and the recipient count, for
         * example 3 and 10. The isTeacher flag picks which of two string resources is used.
         */
        private void bindSentSignatures(Messages message, boolean isTeacher) {
            int stringRes = isTeacher ? R.string.sent_message_signed_teachers : R.string.sent_message_signed_parents;
            String text = getContext().getString(stringRes, message.getNumberSigned(), message.getRecipientsCount());
            MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());
            signatures.setText(text);
            Drawable signature = getContext().getResources().getDrawable(R.drawable.ic_signatures_grey);
            signature.setBounds(0, 0,
                    getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size),
                    getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size));
            signatures.setCompoundDrawables(signature, null, null, null);

            // The attendance counter appears only for EVENT messages when isTeacher is false. It
            // shows parents plus pupils attending, so 2 parents and 3 pupils show as 5.
            if (messageTemplate == MessageTemplate.EVENT && !isTeacher) {
                attendances.setVisibility(View.VISIBLE);
                attendances.setText(String.valueOf(message.getNumberAttendingParents() + message.getNumberAttendingPupils()));
                Drawable attendance = getContext().getResources().getDrawable(R.drawable.ic_attendance_grey);
                attendance.setBounds(0, 0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size),
                        getContext().getResources().getDimensionPixelSize(R.dimen.message_list_icon_size));
                attendances.setCompoundDrawables(attendance, null, null, null);
            } else {
                attendances.setVisibility(View.GONE);
                // Clears the drawable as well as hiding the view, so a recycled row does not keep
                // an event icon.
                attendances.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * Received messages show only signed or unsigned text. The icon is removed because a
         * recycled row may have shown a sent-side signature count.
         */
        private void bindReceivedSignatures(Messages message) {
            signatures.setCompoundDrawables(null, null, null, null);
            signatures.setText(getContext().getString(message.isSigned() ? R.string.received_message_signed : R.string.received_message_unsigned));
        }

        /**
         * The received icon goes to the title in the TEACHER layout and to the topic in the PARENT
         * layout. In both cases it is visible only while the message is unread.
         */
        private void bindReceivedReadStatus(Messages message) {
            switch (roleType) {
                case TEACHER: {
                    ViewExtenstionsKt.setImageResource(titleMessageStatus, R.drawable.ic_received, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    titleMessageStatus.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
                    break;
                }

                case PARENT: {
                    ViewExtenstionsKt.setImageResource(topicMessageStatus, R.drawable.ic_received, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    topicMessageStatus.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
                    break;
                }
            }
        }
    }


    /**
     * Binds meeting rows and event-style messages, shown only in the EVENTS tab. It has the same
     * click wiring as the usual holder plus a calendar action.
     */
    class EventMessageViewHolder extends BaseRecyclerViewHolder<MessageItem> {
        private static final String timeFormat = "HH:mm";
        /**
         * The month is unpadded here ("M"), unlike the usual row's date pattern. timeFormat is
         * used for the end time of a same-day meeting.
         */
        private static final String dateFormat = "dd.M.yyyy, HH:mm";

        private SwipeLayout swipeLayout;
        private View leftSwipe;
        private View rightSwipe;
        private AppCompatTextView topic;
        private AppCompatTextView appointmentDate;
        private AppCompatTextView attendance;
        private View doneMessage;
        private View todoMessage;
        private View actions;
        private View attendanceList;
        private View signaturesList;
        private ImageView calendar;
        private View messageItem;

        EventMessageViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            leftSwipe = itemView.findViewById(R.id.left);
            rightSwipe = itemView.findViewById(R.id.right);
            topic = itemView.findViewById(R.id.message_topic);
            appointmentDate = itemView.findViewById(R.id.appointment_date);
            attendance = itemView.findViewById(R.id.attendance);
            doneMessage = itemView.findViewById(R.id.done_message);
            todoMessage = itemView.findViewById(R.id.todo_message);
            actions = itemView.findViewById(R.id.actions);
            attendanceList = itemView.findViewById(R.id.attendances_list);
            calendar = itemView.findViewById(R.id.calendar_image_view);
            messageItem = itemView.findViewById(R.id.message_item);
            signaturesList = itemView.findViewById(R.id.signatures_list);
        }

        @Override
        public void onBindView(final MessageItem item) {
            Messages message = item.getMessage();
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);
            ViewExtenstionsKt.setOnSingleClickListener(messageItem, view -> {
                itemClickListener.onMessageClick(item);
                swipeLayout.close();
            });
            todoMessage.setOnClickListener(view -> {
                itemClickListener.onMessageTodo(item);
                swipeLayout.close();
            });
            doneMessage.setOnClickListener(view -> {
                itemClickListener.onMessageDone(item);
                swipeLayout.close();
            });
            signaturesList.setOnClickListener(view -> {
                itemClickListener.onMessageSignaturesClick(item);
                swipeLayout.close();
            });
            attendanceList.setOnClickListener(view -> {
                itemClickListener.onMessageAttendanceClick(item);
                swipeLayout.close();
            });
            // Unlike the other handlers, this closes the swipe layout before notifying the
            // listener.
            calendar.setOnClickListener(view -> {
                swipeLayout.close();
                itemClickListener.onMessageCalendarClick(item);
            });

            // Meeting rows are built by setMeetings and carry start and end dates instead of an
            // appointment date.
            if (MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType()) == MessageTemplate.MEETING) {
                String date;
                // A meeting that starts and ends on the same day shows the full start followed
                // only by the end time. Otherwise both ends are shown with date and time.
                if (DateTimeUtils.isSameDay(message.getStartDate(), message.getEndDate())) {
                    String startDate = DateTimeUtils.getFormattedDate(message.getStartDate(), dateFormat);
                    String time = DateTimeUtils.getFormattedDate(message.getEndDate(), timeFormat);
                    date = String.format("%s - %s", startDate, time);
                } else {
                    String eventStart = DateTimeUtils.getFormattedDate(message.getStartDate(), dateFormat);
                    String eventEnd = DateTimeUtils.getFormattedDate(message.getEndDate(), dateFormat);
                    date = String.format("%s - %s", eventStart, eventEnd);
                }

                topic.setText(message.getTopic());
                // The label resource comes from the template for the message type and takes the
                // formatted range as its argument.
                appointmentDate.setText(getContext().getString(MessageTemplate.getAppointmentDateLabelResByName(getContext(), message.getMessageType()), date));
                ViewExtenstionsKt.setImageResource(calendar, R.drawable.ic_handshake, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                attendance.setVisibility(View.GONE);
                doneMessage.setVisibility(View.GONE);
                todoMessage.setVisibility(View.GONE);
                actions.setVisibility(View.GONE);
            } else {
                ViewExtenstionsKt.setImageResource(calendar, R.drawable.ic_calendar, 0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                topic.setText(message.getTopic());
                bindDate(message);
                bindAttendance(message);

                if (message.isOwned()) {
                    doneMessage.setVisibility(message.isCompletedBySender() ? View.GONE : View.VISIBLE);
                    todoMessage.setVisibility(message.isCompletedBySender() ? View.VISIBLE : View.GONE);
                    actions.setVisibility(View.VISIBLE);
                    boolean isTeacher = !TextUtils.isEmpty(childId);

                    bindSentAttending(message, isTeacher);
                } else {
                    doneMessage.setVisibility(View.GONE);
                    todoMessage.setVisibility(View.GONE);
                    actions.setVisibility(View.GONE);
                }
            }
        }

        private void bindSentAttending(Messages message, boolean isTeacher) {
            MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());
            boolean isAttendingPossible = messageTemplate == null || messageTemplate.canAttendanceRequired();
            boolean isVisible = !isTeacher && message.haveAppointmentsDate() && isAttendingPossible;
            attendanceList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Formats the appointment date and places it into the template's label. A label resource
         * of 0 means the type has no label, and the method then returns without changing the text.
         */
        private void bindDate(Messages message) {
            Date date = message.getAppointmentsDate();
            String text;

            if (appointmentDate != null) {
                text = DateTimeUtils.getFormattedDate(date, dateFormat);

                if (MessageTemplate.getAppointmentDateLabelResByName(getContext(), message.getMessageType()) == 0) {
                    return;
                }

                appointmentDate.setText(getContext().getString(MessageTemplate.getAppointmentDateLabelResByName(getContext(), message.getMessageType()), text));
            }
        }

        /**
         * The sender always sees the "you created" line. A recipient sees attend or not-attend
         * text only when the template allows attendance, with a null template counting as allowing
         * it; otherwise the line is hidden and emptied.
         */
        private void bindAttendance(Messages message) {
            String text = "";

            if (message.isOwned()) {
                attendance.setVisibility(View.VISIBLE);
                text = context.getString(R.string.message_you_created_the_event);
            } else {
                MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());
                boolean isAttendanceRequired = messageTemplate == null || messageTemplate.canAttendanceRequired();
                attendance.setVisibility(isAttendanceRequired ? View.VISIBLE : View.GONE);

                if (isAttendanceRequired) {
                    text = message.isAttending() ? context.getString(R.string.message_you_attend_event) : context.getString(R.string.message_you_not_attend_event);
                }
            }

            attendance.setText(text);
        }
    }

    /**
     * Receives every tap from both row types. Each call gets the MessageItem that was bound when
     * the tap happened.
     */
    public interface ItemClickListener {
        void onMessageClick(MessageItem messageItem);

        void onMessageTodo(MessageItem messageItem);

        void onMessageDone(MessageItem messageItem);

        void onMessageSignaturesClick(MessageItem messageItem);

        void onMessageAttendanceClick(MessageItem messageItem);

        void onMessageCalendarClick(MessageItem messageItem);
    }

    /**
     * Orders by updatedAt, newest first, by comparing the second date with the first. Both items
     * need a non-null updatedAt.
     */
    public static class TodoMessagesComparator implements Comparator<MessageItem> {
        @Override
        public int compare(MessageItem o1, MessageItem o2) {
            Date date1 = o1.getMessage().getUpdatedAt();
            Date date2 = o2.getMessage().getUpdatedAt();
            return date2.compareTo(date1);
        }
    }

    public static class DoneMessagesComparator implements Comparator<MessageItem> {
        @Override
        public int compare(MessageItem o1, MessageItem o2) {
            Date date1 = o1.getMessage().getUpdatedAt();
            Date date2 = o2.getMessage().getUpdatedAt();
            return date2.compareTo(date1);
        }
    }

    /**
     * Puts every meeting before every other row and treats two meetings as equal. Collections.sort
     * is stable, so meetings keep their master-list order, which is the slot order from
     * setMeetings. Other rows are ordered by ascending appointment date, which must be non-null.
     */
    public class EventAndMeetingsMessagesComparator implements Comparator<MessageItem> {
        @Override
        public int compare(MessageItem o1, MessageItem o2) {
            boolean o1IsMeeting = MessageTemplate.getMessageTemplateByName(context, o1.getMessage().getMessageType()) == MessageTemplate.MEETING;
            boolean o2IsMeeting = MessageTemplate.getMessageTemplateByName(context, o2.getMessage().getMessageType()) == MessageTemplate.MEETING;

            if (o1IsMeeting && o2IsMeeting) {
                return 0;
            } else if (!o1IsMeeting && o2IsMeeting) {
                return 1;
            } else if (o1IsMeeting) {
                return -1;
            } else {
                Date date1 = o1.getMessage().getAppointmentsDate();
                Date date2 = o2.getMessage().getAppointmentsDate();
                return date1.compareTo(date2);
            }
        }
    }

    public enum FilterType {
        TODO, DONE, EVENTS, SEARCH
    }

    /**
     * Called on the main thread from publishResults with the size of the newly submitted list, for
     * every filter except SEARCH.
     */
    public interface FilterListener {
        void onFilterApplied(int resultCount);
    }
}
