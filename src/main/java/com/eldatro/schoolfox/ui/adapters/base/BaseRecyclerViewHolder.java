/*
 * Base view holder that makes subclasses bind one item of type T and gives them the context of the
 * row view, which is available from construction on.
 */
package com.eldatro.schoolfox.ui.adapters.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(T resource);

    protected Context getContext() {
        return itemView.getContext();
    }

}
