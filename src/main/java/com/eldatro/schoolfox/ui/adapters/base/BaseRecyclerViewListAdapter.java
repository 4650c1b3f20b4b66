/*
 * Keeps a RecyclerView's items in a list the adapter owns. Each single add or remove sends the
 * matching item-level notice, while a bulk replace triggers a full refresh.
 */
package com.eldatro.schoolfox.ui.adapters.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> resources = new ArrayList<>();

    @Override
    public int getItemCount() {
        return resources.size();
    }

    public boolean isEmpty() {
        return resources.isEmpty();
    }

    /**
     * The index must be from 0 to getItemCount() - 1, or the list throws.
     */
    public T getItem(int index) {
        return resources.get(index);
    }

    public void addItem(T resource) {
        resources.add(resource);
        notifyItemInserted(resources.size() - 1);
    }

    public void addItem(int index, T resource) {
        resources.add(index, resource);
        notifyItemInserted(index);
    }

    public void removeItem(T resource) {
        // Finds the first element equal to the argument, and reads its index before removal so the
        // notice points at the slot it held.
        int index = resources.indexOf(resource);
        resources.remove(resource);
        notifyItemRemoved(index);
    }

    public void removeItem(int index) {
        resources.remove(index);
        notifyItemRemoved(index);
    }

    public void setResources(List<T> resources) {
        this.resources.clear();
        // The given items are copied in, so later changes to the caller's list do not reach the
        // adapter.
        this.resources.addAll(resources);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly sends no notice to the view.
     */
    public List<T> getResources() {
        return this.resources;
    }
}
