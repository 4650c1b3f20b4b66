/*
 * Header row for an inventory list that shows a name and an add button; the button appears only
 * when the header allows creating a class. tvName and ibAdd must be set before bind or
 * setOnClickListener is called.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldatro.schoolfox.data.entities.HeaderInventoryItem;

public class InventoryHeaderListItem extends ConstraintLayout {

    AppCompatTextView tvName;

    ImageButton ibAdd;

    public InventoryHeaderListItem(Context context) {
        super(context);
    }

    public InventoryHeaderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InventoryHeaderListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View bind(final HeaderInventoryItem inventoryItem){
        tvName.setText(inventoryItem.getName());
        ibAdd.setVisibility(inventoryItem.isCanCreateClass() ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        ibAdd.setOnClickListener(l);
    }
}
