/*
 * Lists the message quick filters as checkable rows and tells the listener which position was
 * tapped. The list, the checked position and the listener are fixed at construction, so moving the
 * check means building a new adapter; a tap does not check the row itself.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.data.enums.MessageQuickFilter;
import com.eldatro.schoolfox.databinding.ItemSimpleFilterBinding;

import java.util.List;

/**
 * The quick filters of the message search, one checkable row each; the row at currentFilter is
 * checked (-1 checks none). A tap reports the row's position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

    private final List<MessageQuickFilter> filters;
    /**
     * Compared with each bound position; any value outside 0 to size minus 1 leaves every row
     * unchecked.
     */
    private final int currentFilter;
    private final OnFilterSelectedListener listener;

    public FilterAdapter(List<MessageQuickFilter> filters, int currentFilter, OnFilterSelectedListener listener) {
        this.filters = filters;
        this.currentFilter = currentFilter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(ItemSimpleFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        MessageQuickFilter filter = filters.get(position);
        holder.binding.tvText.setText(filter.getTitle(holder.itemView.getContext()));
        holder.binding.tvText.setChecked(position == currentFilter);
        // Reads the holder's current position instead of capturing position, which goes stale if
        // rows move; NO_POSITION means the row is being removed or not laid out yet, so the tap is
        // dropped.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onFilterSelected(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder reaches the text view without findViewById.
         */
        final ItemSimpleFilterBinding binding;

        FilterViewHolder(ItemSimpleFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
