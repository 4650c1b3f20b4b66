/*
 * Adds to the base holder a popup list anchored to the row. The constructor builds and sizes the
 * popup, and each bind refills it from getPopupOptions and routes its clicks back to this holder.
 * Choosing an option closes it, and subclasses open it with showPopup.
 */
package com.eldatro.schoolfox.ui.adapters.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.eldatro.schoolfox.R;

import java.util.List;

public abstract class BaseRecyclerViewHolderWithPopupMenu<T> extends BaseRecyclerViewHolder<T> implements AdapterView.OnItemClickListener {

    private ListPopupWindow popup;

    public BaseRecyclerViewHolderWithPopupMenu(View itemView) {
        super(itemView);

        // This runs during construction, so an override of getAnchorView is called before the
        // subclass constructor body and can use only itemView or state that already exists.
        initPopupMenu();
    }

    /**
     * A subclass that overrides this without calling super leaves the popup with no options and no
     * click listener.
     */
    @Override
    public void onBindView(T resource) {
        // Update the list
        popup.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_spinner, getPopupOptions()));
        popup.setOnItemClickListener(this);
    }

    /**
     * An override that skips super leaves the popup open after a choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissPopup();
    }

    protected void showPopup() {
        popup.show();
    }

    protected void dismissPopup() {
        popup.dismiss();
    }
    
    protected View getAnchorView() {
        return itemView;
    }

    private void initPopupMenu() {
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(getAnchorView());

        popup.setWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.popup_menu_width));
        popup.setHorizontalOffset(getContext().getResources().getDimensionPixelOffset(R.dimen.double_padding));
    }

    protected abstract List<String> getPopupOptions();
}
