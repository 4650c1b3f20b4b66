/*
 * Renders one inventory entry as a list row. bind highlights the row when the entry matches the
 * stored current class and no pupil is selected, tints a colour bar, and shows the name, an unread
 * marker and a plan badge. It also loads a circular logo and dims inactive entries. The view
 * fields and settingsFacade are not assigned in this class, so they must be filled before bind
 * runs, or bind fails on the first field access.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.entities.InventoryItem;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType;
import com.eldatro.schoolfox.settings.SettingsFacade;

public class InventoryClassListItem extends FrameLayout {

    View vColorBar;

    ImageView ivPicture;

    AppCompatTextView tvName;

    PurchasedFeatureView purchasedFeatureView;

    ImageView ivHasUnreadMessages;

    ViewGroup vgRoot;

    SettingsFacade settingsFacade;

    public InventoryClassListItem(Context context) {
        super(context);
    }

    public InventoryClassListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InventoryClassListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View bind(final InventoryItem inventoryItem) {

        // The row is highlighted only when the current class id is non-empty, equals this item's
        // class id, and the pupil id is null or empty. For example, with current class "7", no
        // pupil and item class "7", the row is highlighted, but any pupil id clears it. A
        // highlighted row also stores this item's id as the current inventory.
        if (!TextUtils.isEmpty(settingsFacade.getCurrentClassId())
                && settingsFacade.getCurrentClassId().equals(inventoryItem.getSchoolClassId()) &&
                TextUtils.isEmpty(settingsFacade.getCurrentPupilId())){
            settingsFacade.setCurrentInventoryId(inventoryItem.getId());
            vgRoot.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight30));
        }else {
            vgRoot.setBackgroundColor(Color.WHITE);
        }

        // Color.parseColor throws on a malformed or missing code. The catch falls back to 0, which
        // is fully transparent, so a bad code hides the bar and bind still completes.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(inventoryItem.getColorCode()));
        } catch (Exception error) {
            vColorBar.setBackgroundColor(0);
        }
        tvName.setText(inventoryItem.getName());

        // INVISIBLE keeps the icon's space, so the row layout is the same with or without unread
        // messages or discussions.
        ivHasUnreadMessages.setVisibility(inventoryItem.getHasUnreadMessages() || inventoryItem.getHasUnreadDiscussions() ? VISIBLE : INVISIBLE);

        // Only the exact, case-sensitive strings change the default, so values such as "plus" show
        // the basic badge.
        PurchasedFeatureType planType = PurchasedFeatureType.BASIC;
        switch (inventoryItem.getPurchasedFeature()) {
            case "PlusDemo":
                planType = PurchasedFeatureType.DEMO;
                break;
            case "Plus":
                planType = PurchasedFeatureType.PLUS;
                break;
        }

        purchasedFeatureView.setType(planType);

        // Only basic and demo entries show a label.
        if (planType == PurchasedFeatureType.PLUS) {
            purchasedFeatureView.setVisibility(GONE);
        } else {
            purchasedFeatureView.setVisibility(VISIBLE);
        }

        // The same tinted placeholder is used while the logo loads and when loading fails.
        final @ColorInt int placeholderColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryLight);
        final Drawable placeholder = ContextExtensionsKt.getDrawable(getContext(), R.drawable.ic_fox_placeholder, 0, placeholderColor);

        ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                .load(SchoolClasses.getLogoUrl(inventoryItem.getSchoolClassPictureId()))
                .placeholder(placeholder))
                .error(placeholder))
                .apply(new RequestOptions().circleCrop())
                .into(ivPicture);

        // Only the picture and the name fade to half opacity; the bar, badge and unread icon stay
        // opaque.
        final float alpha = inventoryItem.isActive() ? 1.0f : 0.5f;
        ivPicture.setAlpha(alpha);
        tvName.setAlpha(alpha);

        return this;
    }
}
