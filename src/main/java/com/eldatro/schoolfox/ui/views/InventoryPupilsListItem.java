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
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.entities.InventoryItem;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.settings.SettingsFacade;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_inventory_pupil)
public class InventoryPupilsListItem extends FrameLayout {

    @ViewById(R.id.view_color_bar)
    View vColorBar;

    @ViewById(R.id.iv_picture)
    ImageView ivPicture;

    @Bean
    SettingsFacade settingsFacade;

    @ViewById(R.id.tv_name)
    public TextView name;

    @ViewById(R.id.hasUnreadMessages)
    public ImageView ivHasUnreadMessages;

    @ViewById(R.id.vg_root)
    ViewGroup vgRoot;

    public InventoryPupilsListItem(Context context) {
        super(context);
    }

    public InventoryPupilsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InventoryPupilsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the row for one item and returns this view so an adapter can hand it straight back.
     * Binding the row that matches both the current class and the current pupil also writes its id
     * into settings as the current inventory id.
     */
    public View bind(InventoryItem item) {

        // A null or empty stored id never matches, so no row is highlighted until a class and a
        // pupil are chosen. The pupil check compares against the item's own id.
        boolean isCurrentClass = !TextUtils.isEmpty(settingsFacade.getCurrentClassId()) && settingsFacade.getCurrentClassId().equals(item.getSchoolClassId());
        boolean isCurrentPupil = !TextUtils.isEmpty(settingsFacade.getCurrentPupilId()) && settingsFacade.getCurrentPupilId().equals(item.getId());

        if (isCurrentClass && isCurrentPupil) {
            settingsFacade.setCurrentInventoryId(item.getId());
            // Both branches set the background, so a row bound again never keeps a highlight from
            // an earlier item.
            vgRoot.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight30));
        } else
            vgRoot.setBackgroundColor(Color.WHITE);

        // Color.parseColor throws on a malformed code and on null. Catching broadly leaves a
        // transparent bar instead of a crash.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.getColorCode()));
        } catch (Exception e) {
            vColorBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // For example, "Anna (3b)". A null part prints as "null".
        name.setText(String.format("%s (%s)", item.getName(), item.getSchoolClassName()));

        boolean hasUnreadMessages = item.getHasUnreadMessages();
        boolean hasUnreadDiscussions = item.getHasUnreadDiscussions();

        // One icon covers both unread messages and unread discussions.
        ivHasUnreadMessages.setVisibility(hasUnreadMessages || hasUnreadDiscussions ? VISIBLE : GONE);

        @ColorInt int color = ContextCompat.getColor(getContext(), R.color.colorPrimaryLight);
        // Used as both placeholder and error image, so a missing or failed logo still shows the
        // tinted fox.
        Drawable placeHolder = ContextExtensionsKt.getDrawable(getContext(), R.drawable.ic_fox_placeholder, 0, color);

        Glide.with(getContext())
                .load(SchoolClasses.getLogoUrl(item.getSchoolClassPictureId()))
                .placeholder(placeHolder)
                .error(placeHolder)
                .apply(new RequestOptions().circleCrop())
                .into(ivPicture);

        return this;
    }

}
