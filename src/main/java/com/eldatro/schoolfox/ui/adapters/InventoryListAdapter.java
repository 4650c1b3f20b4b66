/*
 * Shows a mixed inventory list of headers and class, pupil and school rows in a RecyclerView.
 * setResources copies the items into the adapter's own list. getItemViewType maps each item to a
 * row type from its class and, for an InventoryItem, from its getItemType string.
 * onCreateViewHolder builds the matching view and holder, and onBindViewHolder hands the item to
 * that holder. Every holder forwards a row click, with the bound item, to the shared
 * OnMenuItemClickListener.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.eldatro.schoolfox.data.entities.BaseInventoryItem;
import com.eldatro.schoolfox.data.entities.HeaderInventoryItem;
import com.eldatro.schoolfox.data.entities.InventoryItem;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewHolder;
import com.eldatro.schoolfox.ui.adapters.base.BaseRecyclerViewListAdapter;
import com.eldatro.schoolfox.ui.listeners.OnMenuItemClickListener;
import com.eldatro.schoolfox.ui.views.InventoryClassListItem;
import com.eldatro.schoolfox.ui.views.InventoryClassListItem_;
import com.eldatro.schoolfox.ui.views.InventoryHeaderListItem;
import com.eldatro.schoolfox.ui.views.InventoryHeaderListItem_;
import com.eldatro.schoolfox.ui.views.InventoryPupilsListItem;
import com.eldatro.schoolfox.ui.views.InventoryPupilsListItem_;
import com.eldatro.schoolfox.ui.views.InventorySchoolListItem;
import com.eldatro.schoolfox.ui.views.InventorySchoolListItem_;

import java.util.ArrayList;
import java.util.List;

public class InventoryListAdapter extends BaseRecyclerViewListAdapter<BaseInventoryItem, BaseRecyclerViewHolder<BaseInventoryItem>> {

    /**
     * Row type codes returned by getItemViewType; -1 marks items that match none of them.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CLASS = 1;
    private static final int VIEW_TYPE_PUPIL = 2;
    private static final int VIEW_TYPE_SCHOOL = 3;

    private final Context context;
    /**
     * The adapter's own copy of the items, replaced as a whole in setResources, so later changes
     * to the caller's list do not reach it.
     */
    private final List<BaseInventoryItem> resources = new ArrayList<>();
    private final OnMenuItemClickListener listener;

    public InventoryListAdapter(Context context, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder<BaseInventoryItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type without its own case, including -1, gets a header row. The raw casts let
        // one return type cover holders typed to different item classes.
        switch (viewType) {
            case VIEW_TYPE_CLASS:
                return (BaseRecyclerViewHolder) new ClassViewHolder(InventoryClassListItem_.build(context));
            case VIEW_TYPE_PUPIL:
                return (BaseRecyclerViewHolder) new PupilViewHolder(InventoryPupilsListItem_.build(context));
            case VIEW_TYPE_SCHOOL:
                return (BaseRecyclerViewHolder) new SchoolViewHolder(InventorySchoolListItem_.build(context));
            default:
                return (BaseRecyclerViewHolder) new HeaderViewHolder(InventoryHeaderListItem_.build(context));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<BaseInventoryItem> holder, int position) {
        // Skipping -1 matters because that position received a HeaderViewHolder from
        // onCreateViewHolder, while its item is never a HeaderInventoryItem.
        if (getItemViewType(position) == -1) {
            // No holder matches this item, so the row is left empty.
            return;
        } else {
            holder.onBindView(resources.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header items are checked first. An InventoryItem is classified by its exact,
        // case-sensitive type string: "Pupil" gives 2, but "pupil" gives -1. A null type string
        // makes the switch throw NullPointerException.
        BaseInventoryItem inventoryItem = resources.get(position);
        if (inventoryItem instanceof HeaderInventoryItem) {
            return VIEW_TYPE_HEADER;
        } else if (inventoryItem instanceof InventoryItem) {
            switch (((InventoryItem) inventoryItem).getItemType()) {
                case "Class":
                    return VIEW_TYPE_CLASS;
                case "Pupil":
                    return VIEW_TYPE_PUPIL;
                case "School":
                    return VIEW_TYPE_SCHOOL;
                default:
                    return -1;

            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public void setResources(@NonNull List<BaseInventoryItem> resources) {
        // Clearing and then adding all items replaces the content. notifyDataSetChanged redraws
        // every row because no finer change events are sent.
        this.resources.clear();
        this.resources.addAll(resources);
        notifyDataSetChanged();
    }

    /**
     * Each holder casts its itemView to the view built for it in onCreateViewHolder, so it must
     * only receive that view and the item type its view type implies.
     */
    class HeaderViewHolder extends BaseRecyclerViewHolder<HeaderInventoryItem> {

        InventoryHeaderListItem inventoryHeaderListItem;

        HeaderViewHolder(View itemView) {
            super(itemView);
            inventoryHeaderListItem = (InventoryHeaderListItem) itemView;
        }

        @Override
        public void onBindView(HeaderInventoryItem item) {
            inventoryHeaderListItem.bind(item);
            // The lambda captures this bind's item. Because setOnClickListener replaces the
            // previous listener, a recycled row reports its current item.
            inventoryHeaderListItem.setOnClickListener(v -> listener.onItemClicked(item));
        }
    }

    /**
     * The class, pupil and school holders differ only in the view type they cast to; all of them
     * bind an InventoryItem.
     */
    class ClassViewHolder extends BaseRecyclerViewHolder<InventoryItem> {

        InventoryClassListItem inventoryClassListItem;

        ClassViewHolder(View itemView) {
            super(itemView);
            inventoryClassListItem = (InventoryClassListItem) itemView;
        }

        @Override
        public void onBindView(InventoryItem item) {
            inventoryClassListItem.bind(item);
            inventoryClassListItem.setOnClickListener(v -> listener.onItemClicked(item));
        }
    }

    class PupilViewHolder extends BaseRecyclerViewHolder<InventoryItem> {

        InventoryPupilsListItem pupilListItem;

        PupilViewHolder(View itemView) {
            super(itemView);
            pupilListItem = (InventoryPupilsListItem) itemView;
        }

        @Override
        public void onBindView(InventoryItem item) {
            pupilListItem.bind(item);
            pupilListItem.setOnClickListener(v -> listener.onItemClicked(item));
        }
    }

    class SchoolViewHolder extends BaseRecyclerViewHolder<InventoryItem> {

        InventorySchoolListItem schoolListItem;

        SchoolViewHolder(View itemView) {
            super(itemView);
            schoolListItem = (InventorySchoolListItem) itemView;
        }

        @Override
        public void onBindView(InventoryItem item) {
            schoolListItem.bind(item);
            schoolListItem.setOnClickListener(v -> listener.onItemClicked(item));
        }
    }
}
