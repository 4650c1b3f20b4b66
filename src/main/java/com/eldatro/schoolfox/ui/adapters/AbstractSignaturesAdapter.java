/*
 * Base for ListView adapters whose items sit in a list and which keep an integer filter mode. It
 * serves items by position from `resources` and keeps the list it was built with in
 * `allresources`. It implements Filterable but does not define `getFilter`, so each concrete
 * subclass supplies the filter logic.
 */
package com.eldatro.schoolfox.ui.adapters;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.List;

public abstract class AbstractSignaturesAdapter<T> extends BaseAdapter implements Filterable {

    public static final int FILTER_SIGNED = 0;
    public static final int FILTER_NOT_SIGNED = 1;

    protected final Context context;
    /**
     * Starts as the same list reference as `resources`. Reassigning `resources` to a subset leaves
     * this as the full source list.
     */
    protected final List<T> allresources;
    /**
     * Defaults to 0, which equals FILTER_SIGNED until `setCurrentFilter` is called.
     */
    private int currentFilter;
    protected List<T> resources;

    public AbstractSignaturesAdapter(final Context context, final List<T> resources) {
        this.context = context;
        this.resources = resources;
        this.allresources = resources;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public T getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across changes to `resources`.
        return position;
    }

    public void setCurrentFilter(final int currentFilter) {
        this.currentFilter = currentFilter;
    }

    public int getCurrentFilter() {
        return currentFilter;
    }
}
