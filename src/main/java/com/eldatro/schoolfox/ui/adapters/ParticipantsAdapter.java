/*
 * Shows discussion participants as a mix of normal rows, which display the item's text, and header
 * rows with a fixed layout. getItemViewType maps each item's type to one of two view-type ints,
 * onCreateViewHolder inflates the matching layout, and binding goes through
 * BaseRecyclerViewHolder.onBindView, so each holder handles its own kind of row.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.ParticipantItem;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;

public class ParticipantsAdapter extends BaseRecyclerViewListAdapter<ParticipantItem, BaseRecyclerViewHolder<ParticipantItem>> {
    /**
     * These values only need to be distinct and to match the cases in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;

    @Override
    public BaseRecyclerViewHolder<ParticipantItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_NORMAL:
                return new ViewHolder(inflater.inflate(R.layout.item_discussion_participant, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_discussion_participant_not_connected, parent, false));
            default:
                // Only reached when getItemViewType returns neither constant, for example through
                // the super fallback for a type that is neither NORMAL nor HEADER.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<ParticipantItem> holder, int position) {
        holder.onBindView(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type decides which layout its row uses.
        switch (getItem(position).getType()) {
            case NORMAL:
                return TYPE_NORMAL;
            case HEADER:
                return TYPE_HEADER;
            default:
                return super.getItemViewType(position);
        }
    }

    class HeaderViewHolder extends BaseRecyclerViewHolder<ParticipantItem>{

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The header layout has no data-dependent views, so there is nothing to bind.
         */
        @Override
        public void onBindView(ParticipantItem participantItem) {

        }
    }

    class ViewHolder extends BaseRecyclerViewHolder<ParticipantItem>{
        private TextView tvText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(ParticipantItem participantItem) {
            tvText.setText(participantItem.getText());
        }
    }
}
