/*
 * Shows a list of InstantMessages in a RecyclerView, one InstantMessageListItem view per message.
 * Each row view is built from the context given to the constructor, and binding hands the message
 * to the row view's own bind method. The adapter keeps the caller's list reference, so later
 * changes to that list show up only after the caller notifies the adapter.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.ui.views.InstantMessageListItem;
import com.eldatro.schoolfox.ui.views.InstantMessageListItem_;

import java.util.List;

public class InstantMessageListAdapter extends RecyclerView.Adapter<InstantMessageListAdapter.ClassViewHolder>{

    private Context context;
    private List<InstantMessages> instantMessagesList;

    public InstantMessageListAdapter(Context context,
                                     List<InstantMessages> instantMessages) {
        this.context = context;
        this.instantMessagesList = instantMessages;
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType is ignored, so every row gets the same view class, built from the stored
        // context rather than the parent's.
        InstantMessageListItem instantMessageListItem = InstantMessageListItem_.build(context);
        return new ClassViewHolder(instantMessageListItem);
    }

    @Override
    public void onBindViewHolder(final ClassViewHolder holder, final int position) {
        InstantMessages messageItem = instantMessagesList.get(position);
        holder.instantMessageListItem.bind(messageItem);
    }

    @Override
    public int getItemCount() {
        return instantMessagesList.size();
    }

    public static class ClassViewHolder extends RecyclerView.ViewHolder {

        InstantMessageListItem instantMessageListItem;

        ClassViewHolder(View itemView) {
            super(itemView);
            // This cast works because onCreateViewHolder only ever passes an
            // InstantMessageListItem here.
            this.instantMessageListItem = (InstantMessageListItem) itemView;
        }
    }
}
