/*
 * The constructor resolves nine views from source into the fragment's fields and unbind resets the
 * same nine fields, so a view added to one list must be added to the other.
 */
package com.eldatro.schoolfox.presentation.screen.inventory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

/**
 * Binds the inventory list, its refresh layout and empty holder, the add-code bar and the footer
 * buttons of fragment_inventory_list. Lookups search only within source.
 */
public final class InventoryFragment_ViewBinding implements Unbinder {
    private InventoryFragment target;

    /**
     * There is no one-argument constructor, so the caller must pass the fragment's inflated view
     * as source.
     */
    public InventoryFragment_ViewBinding(InventoryFragment target, View source) {
        this.target = target;

        // Each lookup fails at construction when its id is missing from source or the view has
        // another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvInventoryList = Utils.findRequiredViewAsType(source, R.id.rv_inventory_list, "field 'rvInventoryList'", RecyclerView.class);
        target.emptyHolder = Utils.findRequiredViewAsType(source, R.id.empty_holder, "field 'emptyHolder'", ViewGroup.class);
        target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'btnProfile'", MaterialButton.class);
        // btnRating is looked up under the btn_feedback id; the field name and the id differ.
        target.btnRating = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnRating'", MaterialButton.class);
        target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", MaterialButton.class);
        target.btnAddCode = Utils.findRequiredViewAsType(source, R.id.btn_add_code, "field 'btnAddCode'", MaterialButton.class);
        // appBarAddCode is bound as an AppBarLayout, so the layout's add-code bar must be one.
        target.appBarAddCode = Utils.findRequiredViewAsType(source, R.id.app_bar_add_code, "field 'appBarAddCode'", AppBarLayout.class);
        target.ivReload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    }

    @Override
    public void unbind() {
        // After unbind every field is null, so later callbacks must not touch these views.
        InventoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above instead of nulling
        // the fields again.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvInventoryList = null;
        target.emptyHolder = null;
        target.btnProfile = null;
        target.btnRating = null;
        target.btnHelp = null;
        target.btnAddCode = null;
        target.appBarAddCode = null;
        target.ivReload = null;
    }
}
