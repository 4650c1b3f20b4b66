package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.InventoryItem;
import com.eldatro.schoolfox.settings.SettingsFacade;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_inventory_school)
public class InventorySchoolListItem extends FrameLayout {
    @ViewById(R.id.view_color_bar)
    View vColorBar;

    @ViewById(R.id.tv_name)
    protected TextView name;

    @Bean
    SettingsFacade settingsFacade;

    public InventorySchoolListItem(Context context) {
        super(context);
    }

    public InventorySchoolListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InventorySchoolListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the color bar depends on the item. The title is always the school administration
     * string, whatever the item's name.
     */
    public View bind(InventoryItem item) {

        // A malformed or null color code falls back to a transparent bar instead of throwing.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.getColorCode()));
        } catch (Exception e) {
            vColorBar.setBackgroundColor(Color.TRANSPARENT);
        }

        name.setText(R.string.school_administration);

        return this;
    }
}
