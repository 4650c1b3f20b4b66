/*
 * Lists saved message templates, one row per template showing its topic and its creation date. Row
 * taps and delete-icon taps go to the listener given at construction. Items come from the base
 * list adapter through getItem. The holder fills the row and registers both click handlers on
 * every bind, so the handlers always point at the template currently shown in that row.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;
import com.eldatro.schoolfox.utils.DateTimeUtils;

public class MessageTemplatesListAdapter extends BaseRecyclerViewListAdapter<MessageTemplates, MessageTemplatesListAdapter.ViewHolder> {
    /**
     * Both click handlers call this listener directly, so it must not be null or any tap throws a
     * NullPointerException.
     */
    private final MessageTemplatesListener listener;

    public interface MessageTemplatesListener{
        void onTemplateClick(MessageTemplates messageTemplate);
        void onTemplateRemove(MessageTemplates messageTemplate);
    }

    public MessageTemplatesListAdapter(MessageTemplatesListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_message_template, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.onBindView(getItem(i));
    }

    class ViewHolder extends BaseRecyclerViewHolder<MessageTemplates>{
        /**
         * Day and month are not zero-padded and the year has four digits.
         */
        private static final String DATE_FORMAT = "d.M.yyyy";
        private final TextView tvTitle;
        private final TextView tvDate;
        private final ImageView ivDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        @Override
        public void onBindView(MessageTemplates messageTemplate) {
            tvTitle.setText(messageTemplate.getTopic());
            // The formatted creation date is passed as the argument of the saved_on string
            // resource.
            tvDate.setText(itemView.getContext().getString(R.string.saved_on, DateTimeUtils.getFormattedDate(messageTemplate.getCreatedAt(), DATE_FORMAT)));

            // Holders are reused, so each bind replaces the earlier listeners; a tap then reports
            // the template bound most recently rather than an older one.
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    listener.onTemplateClick(messageTemplate);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Removal is left to the listener; the adapter does not change its own items
                    // here.
                    listener.onTemplateRemove(messageTemplate);
                }
            });
        }
    }
}
